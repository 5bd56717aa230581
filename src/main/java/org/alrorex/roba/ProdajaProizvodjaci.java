/*
 * Builds a Swing panel that reports sales grouped by manufacturer for a date range, filtered by
 * six cascading combo boxes whose entries come from SQL queries over the document tables. On
 * construction a background thread loads the subjects and then fills each dependent list in the
 * fixed order route, sales rep, document type, partner, object, each query narrowed by the
 * selections above it. Changing a combo refills only the lists below it, with the selectuj gates
 * set to 0 so the refill's own item events start no further reloads. The table button passes the
 * chosen ids and date texts to a database function and shows the result through IzvestajiTabela in
 * tab 0, while the print button passes the same ids and parsed dates as parameters to a
 * JasperReports template. In every list but the subject list, id 0 stands for "no filter".
 */
package org.alrorex.roba;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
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
import org.openide.util.NbBundle;

/**
 * Report panel for sales by manufacturer. Six combo boxes filter the data: subject (1), document
 * type (2), partner (3), shipping route (4), sales rep (5) and object (6). Each combo is backed by
 * an id list of the same name, so index i of a combo maps to element i of its list. Each
 * instance of this panel has its own lists.
 */
public class ProdajaProizvodjaci extends javax.swing.JPanel  {

    /**
     * Table built by napuniTabelu and placed in tab 0; a new instance replaces it on every table
     * click.
     */
    IzvestajiTabela iztTabela;
    IzvestajiTabela iztTabelaKartica;
    IzvestajiDetalj iztDetalj;
    /**
     * Header handed to IzvestajiTabela: the selected object's name followed by the period, set in
     * napuniTabelu.
     */
    private String zaglavlje;
    /**
     * Gate for the jComboBox1 listener, which acts only while this is 1; napuniSubjekte holds it
     * at 0 while clearing and refilling the subject list and sets it to 1 once a subject is
     * chosen.
     */
    private int selectujSubjekt = 0;
    private int selectujObjekt = 0;
    /**
     * Gates for the jComboBox2 to jComboBox5 listeners. Each handler sets the gates below its own
     * combo to 0 before refilling and back to 1 afterwards, so item events fired by
     * removeAllItems, addItem and setSelectedIndex during a refill are ignored instead of starting
     * nested reloads.
     */
    private int selectujVrstuDokumenta;
    private int selectujPartner;
    private int selectujPravac;
    private int selectujReferent;
    /**
     * Ids picked during the cascade. Each napuni method receives these as filter arguments, so
     * they must be updated from top to bottom before the next lower list is filled.
     */
    private int izabranSubjekt = 0;
    private int izabranObjekt = 0;
    private int izabranPartner = 0;
    private int izabranaVrstaDokumenta;
    private int izabranPravac;
    private int izabranReferent;
    private int izabranaVrsta;
    private String upitDetalj;
    private String upitKartica;
    private int primKeyDetalj;
    /**
     * Ids read from the combos at table time and concatenated into the database function call in
     * napuniTabelu.
     */
    private int subjektId;
    private int objektId;
    private int artikalId;
    private int vrstaDokumentaId;
    private int partnerId;
    private int pravacId;
    private int referentId;
    private int vrstaId;
    public Rectangle bounds;
    /**
     * Date texts exactly as they stand in the two formatted fields, in the dd.MM.yy mask form,
     * passed quoted to the database function.
     */
    private String pocetniDatum;
    private String krajnjiDatum;
    /**
     * Id lists kept in step with the combos. Element 0 of the route, rep, document type, partner
     * and object lists is always 0, paired with the "Svi ..." entry; the subject list has no such
     * entry.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    private ArrayList<Integer> idObjekt = new ArrayList<Integer>();
    private ArrayList<Integer> idArtikal = new ArrayList<Integer>();
    private ArrayList<String> nazivArtikal = new ArrayList<String>();
    private ArrayList<Integer> grupaArtikal = new ArrayList<Integer>();
    private ArrayList<Integer> idVrstaDokumenta = new ArrayList<Integer>();
    private ArrayList<Integer> idPartner = new ArrayList<Integer>();
    private ArrayList<Integer> idPravac = new ArrayList<Integer>();
    private ArrayList<Integer> idReferent = new ArrayList<Integer>();
    /**
     * Two-digit-year format used to preload the date fields and to rewrite the first field on
     * focus loss; its output has the same eight-character shape as the ##.##.## mask.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();

    static int counter = 0;
    /**
     * Parsed start and end dates sent to the report; if parsing fails they keep whatever they held
     * before.
     */
    private Date prvidatum;
    private Date drugidatum;

    SelectujDialog seld = new SelectujDialog(null, true);
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    private int primKeyArtikal;
    /**
     * Placeholder shown in tab 0 until a table is built. Every combo handler puts it back at the
     * end of its refill, so changing any filter also removes a previously built table from view.
     */
    String praznostr1 = "Ovde će biti prikazana\nprodaja po proizvodjačima\nklikom na dugme tabela\n- - - - - - - - -\n";
    JTextArea tabela1 = new JTextArea(praznostr1);

    /**
     * All setup happens in jBinit, including starting the background subject load.
     */
    public ProdajaProizvodjaci() {
        jBinit();

    }

    /**
     * Order matters here: keyboard setup, component creation, date field configuration, adding tab
     * 0, and only then the thread that fills the combos and writes into tab 0.
     */
    private void jBinit() {

        // Inicijalizacija jProgress Bara
        pbar = new ProgressMonitor(null, "Otvaranje Tabele", "Inicijalizacija . . .", 0, 100);
        // getFocusTraversalKeys returns an unmodifiable set, so it is copied into a HashSet before
        // Enter is added; with Enter registered, pressing it moves focus forward the way Tab does.
        Set forwardKeys = this.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        Set newForwardKeys = new HashSet(forwardKeys);

        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        this.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);

        // Must run before the lines below, which configure the date fields and tabbed pane it
        // creates.
        initComponents();

        // Default period comes from ParametriNadzor and is formatted with SDF so the text fits the
        // ##.##.## mask exactly.
        Date prviDatum = ParametriNadzor.uzmiPocetniDatum();
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();

        String datePoc = SDF.format(prviDatum);
        String dateKra = SDF.format(zadnjiDatum);

        MaskFormatter mf1 = null;
        MaskFormatter mf2 = null;
        try {
            // Each # accepts one digit, so the mask holds the eight-character dd.MM.yy text; '_'
            // marks positions not yet typed, and overwrite mode replaces characters in place
            // instead of shifting them.
            mf1 = new MaskFormatter("##.##.##");
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);

            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);
        } catch (java.text.ParseException ex) {
            java.util.logging.Logger.getLogger(ProdajaProizvodjaci.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        DefaultFormatterFactory dfcp1 = new DefaultFormatterFactory(mf1);
        jFormattedTextField1.setFormatterFactory(dfcp1);
        // Selecting all text means the first keystroke replaces the whole preset date.
        jFormattedTextField1.setText(datePoc);
        jFormattedTextField1.selectAll();
        // KontrolaDatuma is installed as the field's InputVerifier, so its check runs before focus
        // may leave the field.
        jFormattedTextField1.setInputVerifier(new KontrolaDatuma());
        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());

        // Tab 0 must exist before the loading thread starts, because napuniSubjekte and every
        // combo handler address it with setComponentAt(0, ...).
        jTabbedPane1.addTab("Prodaja grupe", tabela1);

        //Puneje Subjekata
        Runnable run = new Runnable() {

            public void run() {
                // cancel() throws UnsupportedOperationException, so a cancel request from the
                // progress bar does not stop the load.
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                // The handle shows the load in the platform's progress area; start and finish
                // bracket the napuniSubjekte call.
                ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Subjekti...");
                napuniSubjekte();
                p.finish();
            }
        };
        // The queries run on a new thread, so the constructor returns without waiting for the
        // combos to fill.
        Thread t = new Thread(run);
        t.start();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jComboBox1 = new JComboBox();
        jComboBox6 = new JComboBox();
        jFormattedTextField1 = new JFormattedTextField();
        jFormattedTextField2 = new JFormattedTextField();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jTabbedPane1 = new JTabbedPane();
        jComboBox2 = new JComboBox();
        jComboBox3 = new JComboBox();
        jComboBox4 = new JComboBox();
        jComboBox5 = new JComboBox();
        jLabelVremeKonta = new JLabel();

        // The panel holds only jPanel1, laid out along the line axis so it fills the panel.
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        // Subject changes go to jComboBox1ItemStateChanged, which refills every list below it.
        jComboBox1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        jFormattedTextField1.setHorizontalAlignment(SwingConstants.CENTER);
        // Enter in the first date field and its focus loss both rewrite the text from
        // KontrolaDatuma.getDatum(); the second date field has neither listener.
        jFormattedTextField1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jFormatedTextField1actionPerformed(evt);
            }
        });
        jFormattedTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                jFormattedTextField1LostFocus(evt);
            }
        });

        jFormattedTextField2.setHorizontalAlignment(SwingConstants.CENTER);

        // Button icons are loaded from the classpath next to this class's package; button texts
        // come from the NbBundle for this class.
        jButton1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton1.setText(NbBundle.getMessage(ProdajaProizvodjaci.class, "ProdajaProizvodjaci.jButton1.text")); // NOI18N
        jButton1.setToolTipText("Tabela Dokumenta");
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        // Table button: builds the report table on a background thread.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton2.setText("1");
        jButton2.setToolTipText("Štampani dokument");
        jButton2.setMargin(new Insets(2, 2, 2, 2));
        // Print button: compiles and fills the JasperReports template on a background thread.
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                stampaLista(evt);
            }
        });

        // jComboBox2 to jComboBox5 each have a handler; jComboBox6 (objects) has none, so its
        // selection is only read when the table or report is built.
        jComboBox2.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBox2StateChanged(evt);
            }
        });

        jComboBox3.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBox3stateChanges(evt);
            }
        });

        jComboBox4.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBox4StateChanges(evt);
            }
        });

        jComboBox5.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBox5StateChanges(evt);
            }
        });

        // Label used by stampa to show elapsed print time.
        jLabelVremeKonta.setText(NbBundle.getMessage(ProdajaProizvodjaci.class, "ProdajaProizvodjaci.jLabelVremeKonta.text")); // NOI18N

        // Horizontally: the combos stand in three column pairs (1 over 2, 4 over 3, 5 over 6),
        // followed by the buttons with the timer label above the two date fields; the tabbed pane
        // spans the full width.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);

        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
            .addGap(0, 0, 0)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 721, Short.MAX_VALUE)
            .addGroup(jPanel1Layout.createSequentialGroup()
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
            .addComponent(jComboBox1, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jComboBox2, 0, 168, Short.MAX_VALUE))
            .addGap(0, 0, 0)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
            .addComponent(jComboBox3, GroupLayout.Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jComboBox4, GroupLayout.Alignment.TRAILING, 0, 157, Short.MAX_VALUE))
            .addGap(0, 0, 0)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
            .addComponent(jComboBox6, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jComboBox5, 0, 190, Short.MAX_VALUE))
            .addGap(0, 0, 0)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
            .addComponent(jButton1)
            .addGap(0, 0, 0)
            .addComponent(jButton2)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jLabelVremeKonta))
            .addGroup(jPanel1Layout.createSequentialGroup()
            .addComponent(jFormattedTextField1, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
            .addGap(0, 0, 0)
            .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)))))
            .addGap(0, 0, 0))
        );
        // Vertically: first row holds combos 1, 4 and 5 with the timer label, second row combos 2,
        // 3 and 6 with both date fields, and the tabbed pane takes the remaining height below.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
            .addGap(0, 0, 0)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jButton1)
            .addGroup(jPanel1Layout.createSequentialGroup()
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jComboBox4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jComboBox5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addComponent(jLabelVremeKonta))
            .addGap(0, 0, 0)
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jComboBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jFormattedTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
            .addComponent(jButton2))
            .addGap(0, 0, 0)
            .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE)))
            .addGap(0, 0, 0))
        );

        add(jPanel1);
    }

    /**
     * The table is built on a new thread; an SQLException from napuniTabelu is logged and the
     * progress handle still finishes.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {

        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja grupe artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja grupe artikala...");
                try {
                    napuniTabelu();
                } catch (SQLException ex) {
                    java.util.logging.Logger.getLogger(ProdajaProizvodjaci.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Replaces the typed value with the date KontrolaDatuma.getDatum() returns, the same class
     * installed as this field's verifier.
     */
    private void jFormatedTextField1actionPerformed(ActionEvent evt) {
        jFormattedTextField1.setValue(KontrolaDatuma.getDatum());
    }

    /**
     * Rewrites the text from that date through SDF, so the field shows it in the dd.MM.yy form the
     * mask expects.
     */
    private void jFormattedTextField1LostFocus(FocusEvent evt) {
        String novidat = SDF.format(KontrolaDatuma.getDatum());

        jFormattedTextField1.setText(novidat);
    }

    //IZVEŠTAJ DOKUMENTA
    private void stampaLista(ActionEvent evt) {
        // stampa runs on its own thread, so compiling and filling the report does not block the
        // caller.
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja referenti, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja referenti..");
                stampa();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Acts only when the gate is 1 and on SELECTED events; a JComboBox change fires DESELECTED for
     * the old item and SELECTED for the new one, so this check makes the reload run once per
     * change.
     */
    private void jComboBox1ItemStateChanged(ItemEvent evt) {

        if (selectujSubjekt == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            Runnable run = new Runnable() {

                public void run() {
                    Cancellable clb = new Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };

                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena subjekta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena subjekta...");
                    // Locking on the panel instance makes refills started by quick successive
                    // changes run one after another instead of interleaving clear and add on the
                    // shared id lists and combos.
                    synchronized (ProdajaProizvodjaci.this) {

                    // While lists reload, tab 0 shows the PostaviTimer message; the placeholder is
                    // put back when the cascade finishes.
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());

                    // The new subject id drives every query below, so it is read before any lower
                    // list is refilled.
                    izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                    // All lower gates go to 0 first, so the setSelectedIndex calls in this block
                    // do not fire the other handlers.
                    selectujPravac = 0;
                    selectujReferent = 0;
                    selectujVrstuDokumenta = 0;
                    selectujPartner = 0;
                    selectujObjekt = 0;
                    napuniPravce(izabranSubjekt);
                    // Index 0 is "Svi Pravci" with id 0, so the rep query below is narrowed only
                    // by subject: its clause becomes "(dokumenta_pdvi.pravci_otpreme_id = 0 OR 0 =
                    // 0)", which is true for every row.
                    jComboBox4.setSelectedIndex(0);
                    izabranPravac = idPravac.get(jComboBox4.getSelectedIndex());
                    napuniReferente(izabranSubjekt, izabranPravac);
                    jComboBox5.setSelectedIndex(0);
                    izabranReferent = idReferent.get(jComboBox5.getSelectedIndex());
                    napuniVrstuDokumenta(izabranSubjekt, izabranPravac, izabranReferent);
                    jComboBox2.setSelectedIndex(0);
                    izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                    napuniPartnere(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta);
                    jComboBox3.setSelectedIndex(0);
                    izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
                    napuniObjekte(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta, izabranPartner);
                    jComboBox6.setSelectedIndex(0);
                    izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                    // Gates reopen only after every list below has been refilled and its id read,
                    // so a later user change starts from a consistent state.
                    selectujPravac = 1;
                    selectujReferent = 1;
                    selectujVrstuDokumenta = 1;
                    selectujPartner = 1;
                    selectujObjekt = 1;

                    // Restoring tabela1 also replaces any table that was shown before this change.
                    pst.zaustaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, tabela1);
                    }
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }
    }

    /**
     * A document type change refills only the partner and object lists; subject, route and rep
     * keep their ids.
     */
    private void jComboBox2StateChanged(ItemEvent evt) {
        if (selectujVrstuDokumenta == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            Runnable run = new Runnable() {

                public void run() {
                    Cancellable clb = new Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };

                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena vrste dokumenta"
                            + ", \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena vrste dokumenta...");
                    synchronized (ProdajaProizvodjaci.this) {

                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());

                    selectujPartner = 0;
                    selectujObjekt = 0;
                    // The new document type id is read after the lower gates are closed and before
                    // the partner query uses it.
                    izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                    napuniPartnere(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta);
                    jComboBox3.setSelectedIndex(0);
                    izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
                    napuniObjekte(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta, izabranPartner);
                    jComboBox6.setSelectedIndex(0);
                    izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                    selectujPartner = 1;
                    selectujObjekt = 1;

                    pst.zaustaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, tabela1);
                    }
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }
    }

    /**
     * A partner change refills only the object list, filtered by all five ids above it.
     */
    private void jComboBox3stateChanges(ItemEvent evt) {
        if (selectujPartner == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            Runnable run = new Runnable() {

                public void run() {
                    Cancellable clb = new Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };

                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena partnera"
                            + ", \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena partnera...");
                    synchronized (ProdajaProizvodjaci.this) {

                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());

                    selectujObjekt = 0;
                    // Read inside the lock, so the index matches the partner list as it stands
                    // after any refill that ran before this one.
                    izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
                    napuniObjekte(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta, izabranPartner);
                    jComboBox6.setSelectedIndex(0);
                    izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                    selectujObjekt = 1;

                    pst.zaustaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, tabela1);
                    }
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }
    }

    /**
     * A route change refills rep, document type, partner and object in that order; the subject id
     * is unchanged.
     */
    private void jComboBox4StateChanges(ItemEvent evt) {
        if (selectujPravac == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            Runnable run = new Runnable() {

                public void run() {
                    Cancellable clb = new Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };

                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena pravca"
                            + ", \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena pravca...");
                    synchronized (ProdajaProizvodjaci.this) {

                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());

                    // The route id is read first because every query below filters on it.
                    izabranPravac = idPravac.get(jComboBox4.getSelectedIndex());
                    selectujReferent = 0;
                    selectujVrstuDokumenta = 0;
                    selectujPartner = 0;
                    selectujObjekt = 0;
                    napuniReferente(izabranSubjekt, izabranPravac);
                    jComboBox5.setSelectedIndex(0);
                    izabranReferent = idReferent.get(jComboBox5.getSelectedIndex());
                    napuniVrstuDokumenta(izabranSubjekt, izabranPravac, izabranReferent);
                    jComboBox2.setSelectedIndex(0);
                    izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                    napuniPartnere(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta);
                    jComboBox3.setSelectedIndex(0);
                    izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
                    napuniObjekte(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta, izabranPartner);
                    jComboBox6.setSelectedIndex(0);
                    izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                    selectujReferent = 1;
                    selectujVrstuDokumenta = 1;
                    selectujPartner = 1;
                    selectujObjekt = 1;

                    pst.zaustaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, tabela1);
                    }
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }
    }

    /**
     * A rep change refills document type, partner and object; subject and route ids stay as they
     * are.
     */
    private void jComboBox5StateChanges(ItemEvent evt) {
        if (selectujReferent == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            Runnable run = new Runnable() {

                public void run() {
                    Cancellable clb = new Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };

                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena referenta"
                            + ", \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena referenta...");
                    synchronized (ProdajaProizvodjaci.this) {

                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());

                    selectujVrstuDokumenta = 0;
                    selectujPartner = 0;
                    selectujObjekt = 0;
                    // Read before napuniVrstuDokumenta, which needs the new rep id as its filter.
                    izabranReferent = idReferent.get(jComboBox5.getSelectedIndex());
                    napuniVrstuDokumenta(izabranSubjekt, izabranPravac, izabranReferent);
                    jComboBox2.setSelectedIndex(0);
                    izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
                    napuniPartnere(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta);
                    jComboBox3.setSelectedIndex(0);
                    izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
                    napuniObjekte(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta, izabranPartner);
                    jComboBox6.setSelectedIndex(0);
                    izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                    selectujVrstuDokumenta = 1;
                    selectujPartner = 1;
                    selectujObjekt = 1;

                    pst.zaustaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, tabela1);
                    }
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }
    }

    //BLOK ZA POPUNJAVANJE TABELE PRODAJE PO PROIZVODJACIMA
    public void napuniTabelu() throws SQLException {
        //Omotajmo tabelu sa ProgressBarom
        //Otvaranje dijaloga Unutar Tabele
        PostaviTimer pst = new PostaviTimer();
        // Tab 0 shows the timer message until the new table replaces it at the end.
        pst.postaviTimer();

        // The tab title carries the subject name so the user can see which subject the table
        // covers.
        jTabbedPane1.setTitleAt(0, "Prodaja grupe [" + jComboBox1.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        // All six ids are read by each combo's current index; an id of 0 means the database
        // function gets no filter for that column.
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        pravacId = idPravac.get(jComboBox4.getSelectedIndex());
        referentId = idReferent.get(jComboBox5.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        // Dates go to the query as the raw field text, not as parsed Date values as in stampa.
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();

        // Calls the function with eight arguments in this order: subject, route, rep, document
        // type, partner, object, start text, end text. The aliases become the 13 column headers,
        // and rows are sorted by manufacturer name.
        String query = "SELECT o_proizvodjaci_id  as \"Id\"," +
        " o_naziv           as \"Naziv\"," + 
        " o_potrazuje_kol   as \"Kolicina\"," +
        " o_potrazuje_vred  as \"Vrednost\"," +
        " o_cena_izlaz      as \"Cena\"," + 
        " o_rabat           as \"Rabat\"," +
        " o_procrab         as \"%Rab\"," +
        " o_neto            as \"Neto\"," +
        " o_cena_neto       as \"NetCena\"," +
        " o_procruc         as \"%Rp\"," +
        " o_nabavka         as \"Nabavka\"," +
        " o_iznos_ruc       as \"IznRuc\"," +
        " o_neto_pro        as \"NetUk\" FROM izlaz_artikli_proizvodjaci_java("
                + subjektId + ","
                + pravacId + ","
                + referentId + ","
                + vrstaDokumentaId + ","
                + partnerId + ","
                + objektId + ","
                + "'" + pocetniDatum + "',"
                + "'" + krajnjiDatum + "') ORDER BY o_naziv";

        //Ovde definiši ukupne vrednosti za zbir, i element koji nije centriran
        Boolean[] zbir = new Boolean[13];
        // A new Boolean array holds nulls, so every flag is first set to false before the chosen
        // ones are switched on.
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        //Ovde staviti true za ukupne kolone
        zbir[1] = true;
        // Together with zbir[1], eight of the 13 columns are flagged: 1, 2, 3, 5, 7, 10, 11 and
        // 12; columns 0, 4, 6, 8 and 9 stay false.
        zbir[2] = true;
        zbir[3] = true;
        zbir[5] = true;
        zbir[7] = true;
        zbir[10] = true;
        zbir[11] = true;
        zbir[12] = true;
        //---------------------
        String[] razlika = new String[13];
        //Ovde definiši razliku, (da li da se prikaže centrirano ili na levo ili redno
        // na ovaj način mora zbir sa id biti na false.
        for (int i = 0; i < razlika.length; i++) {
            // Every column gets an empty marker, so no column is given special placement.
            razlika[i] = "";
        }

        //---------------------
        zaglavlje = "Prodaja Proizvodjači:" + jComboBox6.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        //Pozicija Primary key-a
        int[] pozicijaPkey = {99};
        // Both single-element arrays are passed to IzvestajiTabela as they stand.
        String[] klasaDetalj = {""};
        //Pozivanje klase
        iztTabela = new IzvestajiTabela(query, zaglavlje, ProdajaProizvodjaci.class, this, zbir, razlika, pozicijaPkey, klasaDetalj);

        // Putting the table in tab 0 removes the timer message shown there since the start of this
        // method.
        jTabbedPane1.setComponentAt(0, iztTabela);

        //TIMER
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");

    }//KRAJ METOD ZA TABELU

    // ***************** Puneje Comboboxeva *****************************
    public void napuniSubjekte() {
        // Tab 0 shows the timer message while the whole cascade loads.
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());

        // The gate closes before removeAllItems, because removing and adding items fires item
        // events on jComboBox1.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        // Combo and id list are cleared together so their indexes stay aligned.
        idSubjekt.clear();
        // Only subjects with at least one document that has a dokumenta_pdvi row are listed; there
        // is no "all" entry, so index 0 is the first subject by name.
        String upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv " +
                "FROM subjekti WHERE subjekti.subjekti_id IN " +
                " (SELECT  DISTINCT dokumenta.subjekti_id FROM dokumenta_pdvi, dokumenta " +
                "WHERE dokumenta_pdvi.dokumenta_id = dokumenta.dokumenta_id ) ORDER BY naziv";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }
            // Selecting the first subject and reading its id starts the full cascade of lower
            // lists.
            jComboBox1.setSelectedIndex(0);
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            // The subject gate opens here while the lower gates stay at 0 until the cascade below
            // ends.
            selectujSubjekt = 1;
            selectujPravac = 0;
            selectujReferent = 0;
            selectujVrstuDokumenta = 0;
            selectujPartner = 0;
            selectujObjekt = 0;
            napuniPravce(izabranSubjekt);
            jComboBox4.setSelectedIndex(0);
            izabranPravac = idPravac.get(jComboBox4.getSelectedIndex());
            napuniReferente(izabranSubjekt, izabranPravac);
            jComboBox5.setSelectedIndex(0);

            izabranReferent = idReferent.get(jComboBox5.getSelectedIndex());
            napuniVrstuDokumenta(izabranSubjekt, izabranPravac, izabranReferent);
            jComboBox2.setSelectedIndex(0);
            izabranaVrstaDokumenta = idVrstaDokumenta.get(jComboBox2.getSelectedIndex());
            napuniPartnere(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta);
            jComboBox3.setSelectedIndex(0);
            izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
            napuniObjekte(izabranSubjekt, izabranPravac, izabranReferent, izabranaVrstaDokumenta, izabranPartner);
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());

            selectujPravac = 1;
            selectujReferent = 1;
            selectujVrstuDokumenta = 1;
            selectujPartner = 1;
            selectujObjekt = 1;
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(ProdajaProizvodjaci.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        pst.zaustaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, tabela1);
    }

    /**
     * Lists objects that occur in document transactions matching the given filters; the subject is
     * always required, while each other id of 0 drops its condition through the "OR id = 0"
     * clause.
     */
    public void napuniObjekte(int subjektId, int pravacId, int referentId, int vrstaDokumentaId, int partnerId) {
        idObjekt.clear();
        jComboBox6.removeAllItems();
        // Index 0 is "Svi Objekti" with id 0, meaning no object filter.
        idObjekt.add(0);
        jComboBox6.addItem("Svi Objekti");

        String upit = "SELECT objekti.objekti_id, objekti.naziv FROM objekti WHERE objekti.objekti_id IN " +
                "(SELECT DISTINCT dokumenta_transakcije.objekti_id " +
                "FROM dokumenta_transakcije, dokumenta, dokumenta_pdvi " +
                "WHERE " +
                "dokumenta_transakcije.dokumenta_id = dokumenta.dokumenta_id " +
                "AND  dokumenta_transakcije.dokumenta_id = dokumenta_pdvi.dokumenta_id " +
                "AND (dokumenta_pdvi.pravci_otpreme_id = " + pravacId + " OR " + pravacId + " = 0) " +
                "AND (dokumenta_pdvi.referenti_id = " + referentId + " OR " + referentId + " = 0) " +
                "AND (dokumenta.vrstadokumenta_id = " + vrstaDokumentaId + " OR " + vrstaDokumentaId + " = 0) " +
                "AND (dokumenta_pdvi.partneri_id = " + partnerId + " OR " + partnerId + " = 0) " +
                "AND dokumenta.subjekti_id  = " + subjektId + " ) ORDER BY objekti.naziv";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            // Set once any row arrives; if none do, "Nema Objekata" is added with id 0, so the
            // list becomes [0, 0] and either entry means no object filter.
            int imaslog = 0;
            while (rest.next()) {
                idObjekt.add(rest.getInt("objekti_id"));
                jComboBox6.addItem(rest.getString("naziv"));

                imaslog = 1;
            }
            if (imaslog == 0) {
                idObjekt.add(0);
                jComboBox6.addItem("Nema Objekata");
            }
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(ProdajaProizvodjaci.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
    }

    /**
     * Routes are narrowed by subject only, since the route sits at the top of the cascade below
     * the subject.
     */
    public void napuniPravce(int subjektId) {
        idPravac.clear();
        jComboBox4.removeAllItems();
        // Index 0 is "Svi Pravci" with id 0; with no rows a second id-0 entry, "Nema Pravaca
        // Otpreme", follows it.
        idPravac.add(0);
        jComboBox4.addItem("Svi Pravci");
        String upit = "SELECT pravci_otpreme.pravci_otpreme_id," +
                " pravci_otpreme.naziv FROM pravci_otpreme WHERE pravci_otpreme.pravci_otpreme_id IN " +
                " (SELECT  DISTINCT dokumenta_pdvi.pravci_otpreme_id FROM dokumenta_pdvi, dokumenta " +
                "WHERE dokumenta_pdvi.dokumenta_id = dokumenta.dokumenta_id AND dokumenta.subjekti_id = " + subjektId + " ) ORDER BY pravci_otpreme.naziv";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            int imaslog = 0;
            while (rest.next()) {
                idPravac.add(rest.getInt("pravci_otpreme_id"));
                jComboBox4.addItem(rest.getString("naziv"));
                imaslog = 1;
            }
            if (imaslog == 0) {
                idPravac.add(0);
                jComboBox4.addItem("Nema Pravaca Otpreme");
            }
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(ProdajaProizvodjaci.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
    }

    /**
     * Reps come from documents of the subject, narrowed by route unless the route id is 0, and are
     * sorted by surname, then first name.
     */
    public void napuniReferente(int subjektId, int pravacId) {
        idReferent.clear();
        jComboBox5.removeAllItems();
        idReferent.add(0);
        jComboBox5.addItem("Svi Referenti");
        String upit = "SELECT referenti.referenti_id, referenti.ime, referenti.prezime FROM referenti WHERE " +
                "referenti.referenti_id IN (SELECT DISTINCT dokumenta_pdvi.referenti_id FROM dokumenta_pdvi, dokumenta WHERE dokumenta_pdvi.dokumenta_id = dokumenta.dokumenta_id AND (dokumenta_pdvi.pravci_otpreme_id = " + pravacId + " OR " + pravacId + " = 0) AND dokumenta.subjekti_id = " + subjektId + " ) ORDER BY referenti.prezime, referenti.ime";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            int imaslog = 0;
            while (rest.next()) {
                idReferent.add(rest.getInt("referenti_id"));
                // Label is "ime [prezime]"; for example ime "A" and prezime "B" give "A [B]".
                jComboBox5.addItem(rest.getString("ime") + " [".concat(rest.getString("prezime").concat("]")));
                imaslog = 1;
            }
            // With no rows a second id-0 entry, "Nema Referenata", is added after "Svi Referenti".
            if (imaslog == 0) {
                idReferent.add(0);
                jComboBox5.addItem("Nema Referenata");
            }
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(ProdajaProizvodjaci.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
    }

    /**
     * Document types are narrowed by subject, route and rep, and sorted by their id.
     */
    public void napuniVrstuDokumenta(int subjektId, int pravacId, int referentId) {
        idVrstaDokumenta.clear();
        jComboBox2.removeAllItems();
        // Unlike the route, rep and object lists, this one gets no "none found" entry, so with no
        // rows it holds only "Sva Dokumenta" with id 0.
        idVrstaDokumenta.add(0);
        jComboBox2.addItem("Sva Dokumenta");
        String upit = "SELECT vrstadokumenta.vrstadokumenta_id, vrstadokumenta.naziv " +
                "FROM vrstadokumenta WHERE vrstadokumenta.vrstadokumenta_id IN " +
                " (SELECT DISTINCT dokumenta.vrstadokumenta_id" +
                " FROM dokumenta_pdvi, dokumenta " +
                "WHERE dokumenta_pdvi.dokumenta_id = dokumenta.dokumenta_id " +
                "AND (dokumenta_pdvi.pravci_otpreme_id = " + pravacId + " OR " + pravacId + " = 0) " +
                "AND (dokumenta_pdvi.referenti_id = " + referentId + " OR " + referentId + " = 0) " +
                "AND dokumenta.subjekti_id = " + subjektId + " ) ORDER BY vrstadokumenta.vrstadokumenta_id";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idVrstaDokumenta.add(rest.getInt("vrstadokumenta_id"));
                // Label is the id followed by the name in brackets; for example id 5 with name "X"
                // gives "5 [X]".
                jComboBox2.addItem(rest.getInt("vrstadokumenta_id") + " [".concat(rest.getString("naziv").concat("]")));
            }
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(ProdajaProizvodjaci.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
    }

    /**
     * Partners are narrowed by subject, route, rep and document type; with no rows the list holds
     * only "Svi Partneri" with id 0.
     */
    public void napuniPartnere(int subjektId, int pravacId, int referentId, int vrstaDokumentaId) {
        idPartner.clear();
        jComboBox3.removeAllItems();
        idPartner.add(0);
        jComboBox3.addItem("Svi Partneri");
        String upit = " SELECT partneri.partneri_id, partneri.kratak_naziv FROM partneri WHERE partneri.partneri_id IN " +
                " (SELECT DISTINCT dokumenta_pdvi.partneri_id" +
                " FROM dokumenta_pdvi, dokumenta WHERE dokumenta_pdvi.dokumenta_id = dokumenta.dokumenta_id " +
                "AND (dokumenta_pdvi.pravci_otpreme_id = " + pravacId + " OR " + pravacId + " = 0) " +
                "AND (dokumenta_pdvi.referenti_id = " + referentId + " OR " + referentId + " = 0) " +
                "AND (dokumenta.vrstadokumenta_id = " + vrstaDokumentaId + " OR " + vrstaDokumentaId + " = 0) " +
                "AND dokumenta.subjekti_id = " + subjektId + " ) ORDER BY partneri.kratak_naziv";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {

                idPartner.add(rest.getInt("partneri_id"));
                jComboBox3.addItem(rest.getString("kratak_naziv"));
            }
        } catch (SQLException ex) {
            java.util.logging.Logger.getLogger(ProdajaProizvodjaci.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
    }

    //Labela za prikaz proteklog vremena stampe
    private JLabel jLabelVremeKonta;
    /**
     * Shows an elapsed-time counter, loads the template, gathers filter ids, names and dates,
     * fills the report over the shared connection and opens it in a viewer.
     */
    public void stampa() {
        try {
            // A minimum of two integer digits pads minutes and seconds, so 5 is shown as "05".
            final NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
            // Fires every 1000 ms. For 125000 ms elapsed: minutes = 125000 / 60000 = 2, seconds =
            // (125000 % 60000) / 1000 = 5, so the label reads "02:05".
            Timer tim = new Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 60000);
                    int seconds = (int) (((temp - start) % 60000) / 1000);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds)); // set the label
                }
            });
            // A zero initial delay updates the label at once instead of after the first second.
            tim.setInitialDelay(0);
            tim.start();

            // The template is read as a stream from the report templates path and compiled further
            // down on each print.
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/ProdajaProizvodjac.jrxml");

            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                // Both fields are parsed with the same dd.MM.yy pattern as the mask; on a
                // ParseException the error is logged and the previous dates are used.
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                java.util.logging.Logger.getLogger(KarticaArtikla.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            }

            //Podaci o partneru:

            String partnerNaziv = jComboBox3.getSelectedItem().toString();
            String partnerMesto = "";
            String partnerAdresa = "";
            // Extra partner details are fetched only when a specific partner is chosen; for "Svi
            // Partneri" (id 0) the name stays as shown in the combo.
            if (idPartner.get(jComboBox3.getSelectedIndex()) != 0) {
                try {
                    String upit = "SELECT partneri.mesto, partneri.adresa FROM partneri WHERE partneri.partneri_id = " +
                            idPartner.get(jComboBox3.getSelectedIndex());
                    Statement stm = Konekcija.uzmiKonekciju().createStatement();
                    ResultSet res = stm.executeQuery(upit);
                    // The query selects by primary id, so at most one row is expected; if more
                    // came back, the last one would win.
                    while (res.next()) {
                        partnerMesto = res.getString("mesto");
                        partnerAdresa = res.getString("adresa");
                    }
                    res.close();
                    stm.close();
                    // For name "X", town "M" and address "A" the result is "X - M - A".
                    partnerNaziv = partnerNaziv + " - " + partnerMesto + " - " + partnerAdresa;
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
            //------------------------------------------------------------------------------------------------


            //set report parameters
            Map params = new HashMap();
            // Ids are read by combo index, the same way napuniTabelu reads them, so the report and
            // the table use the same filters.
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("pravac", idPravac.get(jComboBox4.getSelectedIndex()));
            params.put("referent", idReferent.get(jComboBox5.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("vrstadokumenta", idVrstaDokumenta.get(jComboBox2.getSelectedIndex()));
            params.put("partner", idPartner.get(jComboBox3.getSelectedIndex()));
            // The report gets parsed Date objects, while the table query receives the raw date
            // text.
            params.put("prvidatum", prvidatum);
            params.put("drugidatum", drugidatum);
            // Display names of every selection go along with the ids, for use in the report's
            // header.
            params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
            params.put("pravacnaziv", jComboBox4.getSelectedItem().toString());
            params.put("referentnaziv", jComboBox5.getSelectedItem().toString());
            params.put("objektnaziv", jComboBox6.getSelectedItem().toString());
            params.put("vrstadokumentanaziv", jComboBox2.getSelectedItem().toString());
            params.put("partnernaziv", partnerNaziv);

            // Compiling from the jrxml on every call means template changes take effect without a
            // restart.
            JasperReport jasperReport =
                    JasperCompileManager.compileReport(reportTemplate);
            //Fill with datasource(database)
            JasperPrint jasperPrint =
                    JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());

            // The filled report is shown in a JRViewer through PogledStampaJasper under the given
            // title.
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            // The timer stops once the viewer is shown, so the label keeps the final elapsed time.
            tim.stop();

        } catch (JRException ex) {
            // A JRException from compiling or filling the report is reported through the
            // platform's Exceptions helper.
            Exceptions.printStackTrace(ex);

        }
    }
    // Variables declaration - do not modify
    private JButton jButton1;
    private JButton jButton2;
    /**
     * jComboBox1 to jComboBox6 hold, in order, subject, document type, partner, route, rep and
     * object; each is paired by index with its id list.
     */
    private JComboBox jComboBox1;
    private JComboBox jComboBox2;
    private JComboBox jComboBox3;
    private JComboBox jComboBox4;
    private JComboBox jComboBox5;
    private JComboBox jComboBox6;
    /**
     * Start and end date fields, both masked as ##.##.## and verified by KontrolaDatuma.
     */
    private JFormattedTextField jFormattedTextField1;
    private JFormattedTextField jFormattedTextField2;
    private JPanel jPanel1;
    /**
     * Has one tab, whose content is swapped between the placeholder, the timer message and the
     * built table.
     */
    private JTabbedPane jTabbedPane1;
// End of variables declaration
}
