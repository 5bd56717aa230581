/*
 * Builds a production-analysis panel for one subject and a date period. Each table button starts a
 * background thread that reads the subject id from idSubjekt at the subject combo's selected index
 * and builds a SELECT over a database function with that id and both dates (or an order number).
 * It then puts an IzvestajiTabela with the result into a fixed tab of jTabbedPane1, showing a
 * PostaviTimer message while it loads. At construction a thread fills the subject combo and,
 * through napuniObjekte, the object combo, keeping idSubjekt and idObjekt index-aligned with them.
 * The flag selectujSubjekt keeps the subject listener quiet while that refill runs. Drill-down
 * queries are built from primKeyDetalj, and stampa fills a Jasper report while a Swing Timer shows
 * the elapsed time.
 */
package org.alrorex.roba;

import com.jidesoft.swing.SearchableUtils;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JTextArea;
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
import org.openswing.swing.client.TextControl;

/**
 * A Swing panel whose state is per instance apart from the static counter; several of its methods
 * are public so the IzvestajiTabela and IzvestajiDetalj objects it creates, which receive this
 * panel, can call back into it.
 */
public class AnalizaProizvodnje extends javax.swing.JPanel {
    /**
     * iztTabela is overwritten by every table method, so it refers only to the most recently built
     * result table, whichever tab that table sits in; iztTabelaKartica is set only by
     * prikaziKartica.
     */
    IzvestajiTabela iztTabela,iztTabelaKartica;
    /**
     * Set only by prikaziDetalj, which places it in tab 2.
     */
    IzvestajiDetalj iztDetalj;
    /**
     * Header text built by each table method as title, then subject name appended with no
     * separator, then a newline and the period. prikaziKartica and prikaziDetalj reuse whatever
     * the last table method left here, so before any table is built it is still null.
     */
    private String zaglavlje;
    /**
     * selectujSubjekt is 0 while napuniSubjekte clears and refills the subject combo and 1
     * afterwards; the subject listener acts only when it is 1. selectujObjekt is set to 0 before
     * each napuniObjekte call and back to 1 after it.
     */
    private int selectujSubjekt = 0,selectujObjekt = 0;
    /**
     * izabranSubjekt is refreshed by napuniSubjekte and by the subject listener from idSubjekt;
     * izabranObjekt is set once in napuniSubjekte from the first object entry, whose id is 0.
     */
    private int izabranSubjekt = 0,izabranProizvodjac = 0, izabranObjekt = 0;
    /**
     * Hold the last query strings built by getUpitDetalj and getUpitKartica; each getter rebuilds
     * and overwrites its field on every call.
     */
    private String upitDetalj,upitKartica;
    /**
     * primKeyDetalj is set through setPrimKey and is the only key used by both drill-down queries;
     * objektId is the object parameter of the card query and stays 0 unless assigned.
     */
    private int primKeyDetalj, objektId,proizvodjaciId;
    public Rectangle bounds;
    /**
     * prviPrviDat and prviDrugiDat are one-shot flags for the two date controls: a focus gain
     * resets one to 0, and the first key press that replays itself with Home sets it to 1.
     */
    private int prviDatLag = 0,prviPrviDat=0,prviDrugiDat=0;
    /**
     * The id lists belong to each instance. Each one is kept index-aligned with its
     * combo.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    /**
     * Besides staying aligned with jComboBox2, this list always starts with id 0 for the "Svi
     * Objekti" entry after napuniObjekte; when a subject has no objects a second 0 follows for the
     * placeholder entry.
     */
    private ArrayList<Integer> idObjekt = new ArrayList<Integer>();
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    JPanel jpl=new JPanel();
    static int counter = 0;
    /**
     * Created as a modal dialog with a null owner as soon as the panel is constructed.
     */
    org.alrorex.sifarnici.SifarniciJDialog sjd = new org.alrorex.sifarnici.SifarniciJDialog(null, true);
    private int primKeyArtikal;
    private static final String SVA = "Sva Stanja";
    private static final String RAZLICITO = "Razlicita od nule";
    private static final String VECE = "Vece od nule";
    private static final String MANJE = "Manje od nule";
    /**
     * Each praznostrN is the starting text of the text area tabelaN, which is shown in tab N-1
     * until the matching button replaces that tab's component with a result table.
     */
    String praznostr1 = "Ovde će biti prikazan\n"+
              "ukupna proizvodnja\n"+
              "klikom na dugme tabela 1\n"+
              "procedura analiza_proizvodnja_svi\n"+
              "- - - - - - - - -\n";
    String praznostr2 = "Ovde će biti prikazana\n"+
              "proizvodnja po varijantama\n"+
              "klikom na dugme tabela 2\n"+
              "procedura analiza_proizvodnja\n"+
              "- - - - - - - - -\n";
    String praznostr3 = "Ovde će biti prikazana\n"+
              "utrosak i normativ\n"+
              "tekući normativ za artikle\n"+
              "prema utrošku iz radnog naloga\n"+
              "klikom na dugme tabela 3\n"+
              "procedura analiza_normativ_utrosak\n"+
              "- - - - - - - - -\n";
    String praznostr4 = "Ovde će biti prikazana\n"+
              "utrosak i normativ\n"+
              "normativ iz radnog naloga\n"+
              "prema utrošku iz radnog naloga\n"+
              "klikom na dugme tabela 4\n"+
              "procedura analiza_normativ_trebovano\n"+
              "- - - - - - - - -\n";
    String praznostr5 = "Ovde će biti prikazana\n"+
              "utrosak i normativ\n"+
              "normativ iz radnog naloga\n"+
              "prema utrošku iz radnog naloga\n"+
              "prikazana samo za repromaterijal \n"+
              "gde ima razlike\n"+
              "klikom na dugme tabela 5\n"+
              "procedura analiza_normativ_trebovano_nalog\n"+
              "- - - - - - - - -\n";
    String praznostr6 = "Ovde će biti prikazana\n"+
              "razlika planirano i proizvedeno\n"+
              "prikazana samo za proizvode\n"+
              "gde ima razlike\n"+
              "iz radnog naloga\n"+
              "klikom na dugme tabela 6\n"+
              "procedura analiza_proizvodnja_nalog\n"+
              "- - - - - - - - -\n";
    String praznostr7 = "Ovde će biti prikazana\n"+
              "utrosak i normativ\n"+
              "tekući normativ prema utrošku\n"+
              "prema utrošku iz radnog naloga\n"+
              "za unešen radni nalog\n"+
              "klikom na dugme tabela 7\n"+
              "procedura analiza_normativ_utrosak_broj\n"+
              "- - - - - - - - -\n";
    String praznostr8 = "Ovde će biti prikazana\n"+
              "utrosak i normativ\n"+
              "tekući normativ prema utrošku\n"+
              "prema utrošku iz radnog naloga\n"+
              "prikazana samo za repromaterijal \n"+
              "gde ima razlike\n"+
              "klikom na dugme tabela 8\n"+
              "procedura analiza_normativ_utrosak_nalog\n"+
              "- - - - - - - - -\n";
    /**
     * These eight text areas become the eight tabs in jBint; tabela1 is also put back into tab 0
     * whenever napuniSubjekte or the subject listener finishes, which removes any result table
     * shown there.
     */
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    JTextArea tabela3 = new JTextArea(praznostr3);
    JTextArea tabela4 = new JTextArea(praznostr4);
    JTextArea tabela5 = new JTextArea(praznostr5);
    JTextArea tabela6 = new JTextArea(praznostr6);
    JTextArea tabela7 = new JTextArea(praznostr7);
    JTextArea tabela8 = new JTextArea(praznostr8);

    /**
     * All setup, including the background load of subjects, happens in jBint, so the combos are
     * still empty when the constructor returns.
     */
    public AnalizaProizvodnje() {
        jBint();
    }

    /**
     * Method used to initialize
     */
    private void jBint() {
        // Must run first: every following line uses the combo, the date controls or the tabbed
        // pane that it creates.
        initComponents();
        // Lets the user jump to a subject in jComboBox1 by typing part of its name.
        SearchableUtils.installSearchable(jComboBox1);
        // Both dates start from the period held by ParametriNadzor; the table methods later read
        // whatever the user leaves in these controls.
        prviDatum.setDate(org.alrorex.api.ParametriNadzor.getPocetniJavaSqlDate());
        drugiDatum.setDate(org.alrorex.api.ParametriNadzor.getKrajnjiJavaSqlDate());
        // Tab order is significant: the table methods address tabs by the hard-coded indexes 0 to
        // 7, so adding or reordering tabs here would send results into the wrong tab.
        jTabbedPane1.addTab("1.Proizvodnja", tabela1);
        jTabbedPane1.addTab("2.Proizvodnja Var", tabela2);
        jTabbedPane1.addTab("3.Tek Norm-Utr", tabela3);
        jTabbedPane1.addTab("4.RNal Norm-Utr", tabela4);
        jTabbedPane1.addTab("5.RNal Norm-Utr-nalog", tabela5);
        jTabbedPane1.addTab("6.Planirano-proizvedeno", tabela6);
        jTabbedPane1.addTab("7.Norm-Utr-Nalog", tabela7);
        jTabbedPane1.addTab("8.Norm-Utr-Nalog-Svi", tabela8);
        // Loading subjects on a separate thread lets construction return before the database query
        // completes; napuniSubjekte is synchronized with napuniObjekte, so this load and a
        // subject-change reload run one after the other.
        Runnable run = new Runnable() {
            public void run() {
                Cancellable clb = new Cancellable() {
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                // The progress handle is started before and finished after the load;
                // napuniSubjekte catches its own SQLException, so p.finish is reached unless a
                // runtime exception escapes.
                ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Subjekti...");
                napuniSubjekte();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    };

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        prviDatum = new org.openswing.swing.client.DateControl();
        drugiDatum = new org.openswing.swing.client.DateControl();
        jLabel2 = new javax.swing.JLabel();
        jButton2 = new javax.swing.JButton();
        jLabelVremeKonta = new javax.swing.JLabel();
        jButton3 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();
        brojNaloga = new org.openswing.swing.client.TextControl();
        jButton8 = new javax.swing.JButton();
        jButton9 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jComboBox1 = new javax.swing.JComboBox<String>();
        jComboBox2 = new javax.swing.JComboBox<String>();
        jButton10 = new javax.swing.JButton();

        // The panel holds a single child, jPanel1, laid out along the line axis so it takes the
        // panel's space.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        // Button 1 fills tab 0 with total production through napuniTabelu.
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton1.setText("1");
        jButton1.setToolTipText("<html>Ukupna proizvodnja</html>");
        jButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // The focus and key listeners on both date controls together implement the jump to the
        // start of the field on the first key press after focus.
        prviDatum.setTextAlignment(javax.swing.SwingConstants.CENTER);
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

        // Button 2 runs stampa, which prints through Jasper rather than filling a tab, and shows
        // elapsed time in jLabelVremeKonta.
        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton2.setText("1");
        jButton2.setToolTipText("<html>Ukupna proizvodnja</html>");
        jButton2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jLabelVremeKonta.setText("Vreme");

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton3.setText("2");
        jButton3.setToolTipText("<html>Ukupna proizvodnja<br>\npo varijantama</html>");
        jButton3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton4.setText("3");
        jButton4.setToolTipText("<html>Analiza<br>\nnormativ-utrosak<br>\niz postavljenog normativa<br>\nprema radnim nalozima</html>");
        jButton4.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton5.setText("4");
        jButton5.setToolTipText("<html>Analiza<br>\nnormativ-utrosak<br>\nnisu uključeni obrisani artikli<br>\nkoji nisu trebovani<br>\niz radnih naloga</html>");
        jButton5.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton6.setText("5");
        jButton6.setToolTipText("<html>Analiza<br>\nnormativ-utrosak<br>\nnisu uključeni obrisani artikli<br>\nkoji nisu trebovani<br>\niz radnih naloga<br>\npo radnim nalogu</html>");
        jButton6.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton7.setText("6");
        jButton7.setToolTipText("<html>Analiza<br>\nproizvodnje<br>\niz radnih naloga<br>\nrazlika planirano proizvedeno</html>");
        jButton7.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        // The order number typed here is read only by napuniTabeluUtrosakBroj (button 7).
        brojNaloga.setToolTipText("<html>Broj radnog</html>\nnaloga</html>");

        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton8.setText("7");
        jButton8.setToolTipText("<html>Analiza<br>\nformiran normativ utrošak<br>\nza radni nalog</html>");
        jButton8.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });

        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton9.setText("8");
        jButton9.setToolTipText("<html>Analiza<br>\nformiran normativ-utrosak<br>\niz radnih naloga<br>\npo radnim nalogu</html>");
        jButton9.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });

        // Every selection change of the subject combo reaches jComboBox1ItemStateChanged, which
        // filters on selectujSubjekt and the event state.
        jComboBox1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        jButton10.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton10.setText("9");
        jButton10.setToolTipText("<html>Analiza<br>\nproizvodnje<br>\niz radnih naloga<br>\nsa varijantom proizvedeno</html>");
        jButton10.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton10.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton10ActionPerformed(evt);
            }
        });

        // The top rows hold the period, the combos, the order number and the buttons with zero
        // gaps, and jTabbedPane1 takes the remaining height, starting at 115 pixels and growing
        // without limit.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPane1)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addGap(0, 0, 0)
                        .addComponent(prviDatum, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(drugiDatum, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, 212, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(brojNaloga, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(jComboBox2, 0, 147, Short.MAX_VALUE)
                        .addGap(0, 0, 0)
                        .addComponent(jButton2)
                        .addGap(0, 0, 0)
                        .addComponent(jLabelVremeKonta)
                        .addContainerGap(105, Short.MAX_VALUE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jButton1)
                        .addGap(0, 0, 0)
                        .addComponent(jButton3)
                        .addGap(0, 0, 0)
                        .addComponent(jButton4)
                        .addGap(0, 0, 0)
                        .addComponent(jButton5)
                        .addGap(0, 0, 0)
                        .addComponent(jButton6)
                        .addGap(0, 0, 0)
                        .addComponent(jButton7)
                        .addGap(0, 0, 0)
                        .addComponent(jButton8)
                        .addGap(0, 0, 0)
                        .addComponent(jButton9)
                        .addGap(0, 0, 0)
                        .addComponent(jButton10)
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelVremeKonta)
                            .addComponent(brojNaloga, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                            .addComponent(jLabel2)
                            .addComponent(prviDatum, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(drugiDatum, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButton1)
                            .addComponent(jButton3)
                            .addComponent(jButton4)
                            .addComponent(jButton5)
                            .addComponent(jButton6)
                            .addComponent(jButton7)
                            .addComponent(jButton8)
                            .addComponent(jButton9)
                            .addComponent(jButton10)))
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButton2)
                        .addComponent(jComboBox2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        // jPanel1 is the only component added to this panel.
        add(jPanel1);
    }// </editor-fold>

    /**
     * Runs napuniTabelu on a new thread so the Swing event thread is not held while the query
     * runs; the SQLException is caught inside the runnable, so it is logged and p.finish still
     * runs.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        Runnable run = new Runnable() {
            public void run() {
                Cancellable clb = new Cancellable() {
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Isporuka, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Isporuka...");
                try {
                    napuniTabelu();
                } catch (SQLException ex) {
                    Logger.getLogger(AnalizaProizvodnje.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
}

/**
 * Re-arms the first-key behaviour: after focus returns, the next key press again jumps to the
 * start of the field.
 */
private void prviDatumFocusGained(java.awt.event.FocusEvent evt) {
    prviPrviDat=0;
}

// on the first key press the cursor is moved to the start of the field
private void prviDatumKeyPressed(java.awt.event.KeyEvent evt) {
    // Robot injects Home and then replays the same key code. The injected events reach the field
    // only after this handler returns, and by then the flag is already 1, so the replay does not
    // trigger another replay. If the Robot cannot be created, the flag stays 0 and each later key
    // press tries again.
    if (prviPrviDat==0){
            try {
                Robot robot = new Robot();
                robot.keyPress(KeyEvent.VK_HOME);
                robot.keyRelease(KeyEvent.VK_HOME);
                robot.keyPress(evt.getKeyCode());
                robot.keyRelease(evt.getKeyCode());
                prviPrviDat=1;
            } catch (AWTException ex) {
                Logger.getLogger(AnalizaProizvodnje.class.getName()).log(Level.SEVERE, null, ex);
            }
    }
}

/**
 * Same re-arming as for prviDatum, using prviDrugiDat.
 */
private void drugiDatumFocusGained(java.awt.event.FocusEvent evt) {
    prviDrugiDat=0;
}

/**
 * Mirrors prviDatumKeyPressed for the end date: Home is injected and the pressed key replayed once
 * per focus gain, guarded by prviDrugiDat.
 */
private void drugiDatumKeyPressed(java.awt.event.KeyEvent evt) {
    if (prviDrugiDat==0){
            try {
                Robot robot = new Robot();
                robot.keyPress(KeyEvent.VK_HOME);
                robot.keyRelease(KeyEvent.VK_HOME);
                robot.keyPress(evt.getKeyCode());
                robot.keyRelease(evt.getKeyCode());
                prviDrugiDat=1;
            } catch (AWTException ex) {
                Logger.getLogger(AnalizaProizvodnje.class.getName()).log(Level.SEVERE, null, ex);
            }
    }
}

/**
 * Printing runs on its own thread; stampa handles its exceptions itself, so this runnable has no
 * try block around it.
 */
private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
    Runnable run = new Runnable() {
        public void run() {
            Cancellable clb = new Cancellable() {
                public boolean cancel() {
                    throw new UnsupportedOperationException("Not supported yet.");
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
}

/**
 * Button 2 in the toolbar row (labelled "2") fills tab 1 with production by variant through
 * napuniTabeluVarijanta; a failed query is logged and the progress handle still finishes.
 */
private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
    Runnable run = new Runnable() {
        public void run() {
            Cancellable clb = new Cancellable() {
                public boolean cancel() {
                    throw new UnsupportedOperationException("Not supported yet.");
                }
            };
            ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke iz baze", clb);
            p.start();
            StatusDisplayer.getDefault().setStatusText("Analiza...");
            try {
                napuniTabeluVarijanta();
            } catch (SQLException ex) {
                Logger.getLogger(AnalizaProizvodnje.class.getName()).log(Level.SEVERE, null, ex);
            }
            p.finish();
        }
    };
    Thread t = new Thread(run);
    t.start();
}

/**
 * Fills tab 2 through napuniTabeluUtrosak, the current standard against consumption over the
 * period.
 */
private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
    Runnable run = new Runnable() {
        public void run() {
            Cancellable clb = new Cancellable() {
                public boolean cancel() {
                    throw new UnsupportedOperationException("Not supported yet.");
                }
            };
            ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke iz baze", clb);
            p.start();
            StatusDisplayer.getDefault().setStatusText("Analiza...");
            try {
                napuniTabeluUtrosak();
            } catch (SQLException ex) {
                Logger.getLogger(AnalizaProizvodnje.class.getName()).log(Level.SEVERE, null, ex);
            }
            p.finish();
        }
    };
    Thread t = new Thread(run);
    t.start();
}

/**
 * Fills tab 3 through napuniTabeluUtrosakTreb, the work-order standard against requisitioned
 * quantities.
 */
private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {
    Runnable run = new Runnable() {
        public void run() {
            Cancellable clb = new Cancellable() {
                public boolean cancel() {
                    throw new UnsupportedOperationException("Not supported yet.");
                }
            };
            ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke iz baze", clb);
            p.start();
            StatusDisplayer.getDefault().setStatusText("Analiza...");
            try {
                napuniTabeluUtrosakTreb();
            } catch (SQLException ex) {
                Logger.getLogger(AnalizaProizvodnje.class.getName()).log(Level.SEVERE, null, ex);
            }
            p.finish();
        }
    };
    Thread t = new Thread(run);
    t.start();
}

/**
 * Fills tab 4 through napuniTabeluUtrosakTrebNalog, the same comparison broken down by object and
 * work order.
 */
private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {
    Runnable run = new Runnable() {
        public void run() {
            Cancellable clb = new Cancellable() {
                public boolean cancel() {
                    throw new UnsupportedOperationException("Not supported yet.");
                }
            };
            ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke iz baze", clb);
            p.start();
            StatusDisplayer.getDefault().setStatusText("Analiza...");
            try {
                napuniTabeluUtrosakTrebNalog();
            } catch (SQLException ex) {
                Logger.getLogger(AnalizaProizvodnje.class.getName()).log(Level.SEVERE, null, ex);
            }
            p.finish();
        }
    };
    Thread t = new Thread(run);
    t.start();
}

/**
 * Uses createSystemHandle instead of createHandle; napuniTabeluPlaniranoProizvedenoNalog declares
 * no SQLException, so no try block is needed.
 */
private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {
    Runnable run = new Runnable() {
        public void run() {
            Cancellable clb = new Cancellable() {
                public boolean cancel() {
                    throw new UnsupportedOperationException("Not supported yet.");
                }
            };
            ProgressHandle p = ProgressHandleFactory.createSystemHandle("\u041e\u010ditavam podatke iz baze", clb);
            p.start();
            StatusDisplayer.getDefault().setStatusText("Analiza...");
            napuniTabeluPlaniranoProizvedenoNalog();
            p.finish();
        }
    };
    Thread t = new Thread(run);
    t.start();
}

/**
 * Fills tab 6 through napuniTabeluUtrosakBroj, which also needs a non-empty order number in
 * brojNaloga.
 */
private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {
    Runnable run = new Runnable() {
        public void run() {
            Cancellable clb = new Cancellable() {
                public boolean cancel() {
                    throw new UnsupportedOperationException("Not supported yet.");
                }
            };
            ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke iz baze", clb);
            p.start();
            StatusDisplayer.getDefault().setStatusText("Analiza...");
            try {
                napuniTabeluUtrosakBroj();
            } catch (SQLException ex) {
                Logger.getLogger(AnalizaProizvodnje.class.getName()).log(Level.SEVERE, null, ex);
            }
            p.finish();
        }
    };
    Thread t = new Thread(run);
    t.start();
}

/**
 * Fills tab 7 through napuniTabeluNormUtrosakNalog, which takes the selected object from
 * jComboBox2 as a parameter.
 */
private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {
    Runnable run = new Runnable() {
        public void run() {
            Cancellable clb = new Cancellable() {
                public boolean cancel() {
                    throw new UnsupportedOperationException("Not supported yet.");
                }
            };
            ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke iz baze", clb);
            p.start();
            StatusDisplayer.getDefault().setStatusText("Analiza...");
            try {
                napuniTabeluNormUtrosakNalog();
            } catch (SQLException ex) {
                Logger.getLogger(AnalizaProizvodnje.class.getName()).log(Level.SEVERE, null, ex);
            }
            p.finish();
        }
    };
    Thread t = new Thread(run);
    t.start();
}

private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {
    // A selection change fires a DESELECTED event for the old item and a SELECTED one for the new,
    // so reacting only to SELECTED reloads the objects once; while selectujSubjekt is 0 the events
    // caused by refilling the combo are ignored.
    if (selectujSubjekt == 1 && evt.getStateChange()==ItemEvent.SELECTED){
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
                PostaviTimer pst = new PostaviTimer();
                pst.postaviTimer();
                // Tab 0 shows the timer message during the reload and gets tabela1 back at the
                // end, so a total-production table already shown in tab 0 is replaced by the
                // placeholder text after a subject change.
                jTabbedPane1.setComponentAt(0, null);
                jTabbedPane1.setComponentAt(0, pst.getPoruka());
                // Relies on idSubjekt being aligned with the combo: the selected index in the
                // combo is the index of the subject's id in the list.
                izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                // The object flag is held at 0 for the whole refill of jComboBox2 and restored to
                // 1 only after napuniObjekte returns.
                selectujObjekt = 0;
                napuniObjekte(izabranSubjekt);
                selectujObjekt = 1;
                pst.zaustaviTimer();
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
 * Runs napuniTabeluProizvedenoNalogVarijanta, which writes into tab 5, the same tab button 6 uses,
 * so the two results replace each other there.
 */
private void jButton10ActionPerformed(java.awt.event.ActionEvent evt) {
    Runnable run = new Runnable() {
        public void run() {
            Cancellable clb = new Cancellable() {
                public boolean cancel() {
                    throw new UnsupportedOperationException("Not supported yet.");
                }
            };
            ProgressHandle p = ProgressHandleFactory.createSystemHandle("\u041e\u010ditavam podatke iz baze", clb);
            p.start();
            StatusDisplayer.getDefault().setStatusText("Analiza...");
            napuniTabeluProizvedenoNalogVarijanta();
            p.finish();
        }
    };
    Thread t = new Thread(run);
    t.start();
}

/**
 * Builds total production per article for the selected subject and period and puts it in tab 0.
 * The dates are turned into java.sql.Date so that, when concatenated into the SQL text, they print
 * as yyyy-mm-dd; an empty date control gives null and leads to the message branch instead.
 */
public void napuniTabelu() throws SQLException {
        String query="";
        Date datump = prviDatum.getDate() != null ? new java.sql.Date(prviDatum.getDate().getTime()) : null;
        Date datumk = drugiDatum.getDate() != null ? new java.sql.Date(drugiDatum.getDate().getTime()) : null;
        if (datump != null && datumk != null) {
            PostaviTimer pst = new PostaviTimer();
            pst.postaviTimer();
            // The timer message goes into tab 0 and the tab is selected before the query starts,
            // so the user sees progress in the place the result will appear.
            jTabbedPane1.setComponentAt(0, pst.getPoruka());
            jTabbedPane1.setSelectedIndex(0);
            // The subject combo must have a selection, since its index is used directly to look up
            // the id in idSubjekt.
            int subjektiId = idSubjekt.get(jComboBox1.getSelectedIndex());
            query = "SELECT " +
                    "id_artikla as \"Id\", " +
                    "sifra_artikla as \"Šifra\", " +
                    "naziv_artikla as \"Naziv\"," +
                    " jmer_artikla as \"Jmer\", " +
                    "planirano as \"Planirano\", " +
                    "planirano_vrednost as \"PlVrednost\", " +
                    "proizvedeno as \"Proizvedeno\", " +
                    "proizvedeno_vrednost as \"PrVrednost\", " +
                    "razlika as \"Razlika\", " +
                    "razlika_vrednost as \"RazVrednost\"" +
                    " FROM analiza_proizvodnja_svi("+subjektiId+",'"+datump+"','"+datumk+"') " +
                    "ORDER BY naziv_artikla";
            // One flag per SELECT column, in column order, passed to IzvestajiTabela: ten columns
            // here, so index 4 is Planirano and index 9 is RazVrednost; indexes 2 and 4 to 9 are
            // set, indexes 0, 1 and 3 stay false.
            Boolean[] zbir = new Boolean[10];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            };
            zbir[2] = true;
            zbir[4] = true;
            zbir[5] = true;
            zbir[6] = true;
            zbir[7] = true;
            zbir[8] = true;
            zbir[9] = true;
            // One string per column, all empty here; prikaziKartica shows the other form of entry,
            // a list of column indexes such as "3,4".
            String[] razlika = new String[10];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            };
            // The date part uses the default locale's date format, so the period in the header
            // follows the JVM locale, not the dd.MM.yy pattern in SDF.
            zaglavlje = "Proizvodnja ukupno" +jComboBox1.getSelectedItem().toString()+
                        "\n Period:"+DateFormat.getDateInstance().format(datump)+
                        "-"+DateFormat.getDateInstance().format(datumk);
            // pozicijaPkey points at column 0, the Id column, and klasaDetalj names the detail
            // class, both handed to IzvestajiTabela along with the report template and spreadsheet
            // paths.
            int[] pozicijaPkey = {0};
            String[] klasaDetalj = {"api.ArtikalDetalj"};
            String jasperFile="report/templates/roba/PlistaProizvodnjaUkupnoJTable.jrxml";
            String xslFile="xsl/TrebovanjeRobe.xls";

            // The table receives the query, header, column settings and this panel; only after it
            // is built does it replace the timer message in tab 0 and the timer stop.
            iztTabela = new IzvestajiTabela(query, zaglavlje, AnalizaProizvodnje.class,
                                            this, zbir, razlika, pozicijaPkey, klasaDetalj,jasperFile,xslFile);
            jTabbedPane1.setComponentAt(0, iztTabela);
            pst.zaustaviTimer();
            StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
        } else {
            NotifyDescriptor d =
                    new NotifyDescriptor.Message("Morate uneto oba datuma !!!");
            DialogDisplayer.getDefault().notify(d);
        }
    }        

    /**
     * Same flow as napuniTabelu but over analiza_proizvodnja with a variant column, writing to tab
     * 1. The extra Va column at index 4 shifts the other columns by one, so the flags here sit at
     * 2 and 5 to 10 of 11 columns.
     */
    public void napuniTabeluVarijanta() throws SQLException {
        String query="";
        Date datump = prviDatum.getDate() != null ? new java.sql.Date(prviDatum.getDate().getTime()) : null;
        Date datumk = drugiDatum.getDate() != null ? new java.sql.Date(drugiDatum.getDate().getTime()) : null;
        if (datump != null && datumk != null) {
            PostaviTimer pst = new PostaviTimer();
            pst.postaviTimer();
            jTabbedPane1.setComponentAt(1, pst.getPoruka());
            jTabbedPane1.setSelectedIndex(1);
            int subjektiId = idSubjekt.get(jComboBox1.getSelectedIndex());
            query = "SELECT " +
                    "id_artikla as \"Id\", " +
                    "sifra_artikla as \"Šifra\", " +
                    "naziv_artikla as \"Naziv\"," +
                    " jmer_artikla as \"Jmer\", " +
                    "varijanta as \"Va\", " +
                    "planirano as \"Planirano\", " +
                    "planirano_vrednost as \"PlVrednost\", " +
                    "proizvedeno as \"Proizvedeno\", " +
                    "proizvedeno_vrednost as \"PrVrednost\", " +
                    "razlika as \"Razlika\", " +
                    "razlika_vrednost as \"RazVrednost\"" +
                    " FROM analiza_proizvodnja("+subjektiId+",'"+datump+"','"+datumk+"') " +
                    "ORDER BY naziv_artikla";
            Boolean[] zbir = new Boolean[11];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            };
            zbir[2] = true;
            zbir[5] = true;
            zbir[6] = true;
            zbir[7] = true;
            zbir[8] = true;
            zbir[9] = true;
            zbir[10] = true;
            String[] razlika = new String[11];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            };
            zaglavlje = "Proizvodnja varijante" +jComboBox1.getSelectedItem().toString()+
                        "\n Period:"+DateFormat.getDateInstance().format(datump)+
                        "-"+DateFormat.getDateInstance().format(datumk);
            int[] pozicijaPkey = {0};
            String[] klasaDetalj = {"api.ArtikalDetalj"};
            String jasperFile="report/templates/roba/ProizvodnjaVatijanteJTable.jrxml";
            String xslFile="xsl/TrebovanjeRobe.xls";
            iztTabela = new IzvestajiTabela(query, zaglavlje, AnalizaProizvodnje.class,
                                            this, zbir, razlika, pozicijaPkey, klasaDetalj,jasperFile,xslFile);
            jTabbedPane1.setComponentAt(1, iztTabela);
            pst.zaustaviTimer();
            StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
        } else {
            NotifyDescriptor d =
                    new NotifyDescriptor.Message("Morate uneto oba datuma !!!");
            DialogDisplayer.getDefault().notify(d);
        }
    }
    
    /**
     * Current standard against consumption, written to tab 2. Of the 12 columns, indexes 4, 6, 7,
     * 9, 10 and 11 (quantities, values and differences) and 2 are flagged, while the two price
     * columns at indexes 5 and 8 are not.
     */
    public void napuniTabeluUtrosak() throws SQLException {
        String query="";
        Date datump = prviDatum.getDate() != null ? new java.sql.Date(prviDatum.getDate().getTime()) : null;
        Date datumk = drugiDatum.getDate() != null ? new java.sql.Date(drugiDatum.getDate().getTime()) : null;
        if (datump != null && datumk != null) {
            PostaviTimer pst = new PostaviTimer();
            pst.postaviTimer();
            jTabbedPane1.setComponentAt(2, pst.getPoruka());
            jTabbedPane1.setSelectedIndex(2);
            int subjektiId = idSubjekt.get(jComboBox1.getSelectedIndex());
            query = "SELECT " +
                    "id_artikla as \"Id\", " +
                    "sifra_artikla as \"Šifra\", " +
                    "naziv_artikla as \"Naziv\"," +
                    " jmer_artikla as \"Jmer\", " +
                    "kol_norm as \"Normativ\", " +
                    "cena_normativ as \"CenaNorm\", " +
                    "vred_normativ as \"VredNorm\", " +
                    "kol_utrosak as \"Utrosak\", " +
                    "cena_utrosak as \"CenaUtr\", " +
                    "vred_utrosak as \"VredUtr\", " +
                    "kol_razlika as \"Razlika\", " +
                    "vred_razlika as \"RazVrednost\"" +
                    " FROM analiza_normativ_utrosak("+subjektiId+",'"+datump+"','"+datumk+"') " +
                    "ORDER BY naziv_artikla";
            Boolean[] zbir = new Boolean[12];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            };
            zbir[2] = true;
            zbir[4] = true;
            zbir[6] = true;
            zbir[7] = true;
            zbir[9] = true;
            zbir[10] = true;
            zbir[11] = true;
            String[] razlika = new String[12];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            };
            zaglavlje = "Tekuči Normativ-Utrošak" +jComboBox1.getSelectedItem().toString()+
                        "\n Period:"+DateFormat.getDateInstance().format(datump)+
                        "-"+DateFormat.getDateInstance().format(datumk);
            int[] pozicijaPkey = {0};
            String[] klasaDetalj = {"api.ArtikalDetalj"};
            String jasperFile="report/templates/roba/TekuciNormativUtrosakJTable.jrxml";
            String xslFile="xsl/TrebovanjeRobe.xls";
            iztTabela = new IzvestajiTabela(query, zaglavlje, AnalizaProizvodnje.class,
                                            this, zbir, razlika, pozicijaPkey, klasaDetalj,jasperFile,xslFile);
            jTabbedPane1.setComponentAt(2, iztTabela);
            pst.zaustaviTimer();
            StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
        } else {
            NotifyDescriptor d =
                    new NotifyDescriptor.Message("Morate uneto oba datuma !!!");
            DialogDisplayer.getDefault().notify(d);
        }
    }

    /**
     * Work-order standard against requisitioned quantities, written to tab 3. The SELECT has ten
     * columns and the flags at 2 and 4 to 9 cover Naziv and every quantity and value column.
     */
    public void napuniTabeluUtrosakTreb() throws SQLException {
        String query="";
        Date datump = prviDatum.getDate() != null ? new java.sql.Date(prviDatum.getDate().getTime()) : null;
        Date datumk = drugiDatum.getDate() != null ? new java.sql.Date(drugiDatum.getDate().getTime()) : null;
        if (datump != null && datumk != null) {
            PostaviTimer pst = new PostaviTimer();
            pst.postaviTimer();
            jTabbedPane1.setComponentAt(3, pst.getPoruka());
            jTabbedPane1.setSelectedIndex(3);
            int subjektiId = idSubjekt.get(jComboBox1.getSelectedIndex());
            query = "SELECT " +
                    "id_artikla as \"Id\", " +
                    "sifra_artikla as \"Šifra\", " +
                    "naziv_artikla as \"Naziv\"," +
                    " jmer_artikla as \"Jmer\", " +
                    "kol_normativ as \"Normativ\", " +
                    "normativ_vrednost as \"VredNorm\", " +
                    "trebovano as \"Trebovano\", " +
                    "trebovano_vrednost as \"TrebVred\", " +
                    "razlika as \"Razlika\", " +
                    "razlika_vrednost as \"RazVrednost\"" +
                    " FROM analiza_normativ_trebovano("+subjektiId+",'"+datump+"','"+datumk+"') " +
                    "ORDER BY naziv_artikla";
            Boolean[] zbir = new Boolean[10];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            };
            zbir[2] = true;
            zbir[4] = true;
            zbir[5] = true;
            zbir[6] = true;
            zbir[7] = true;
            zbir[8] = true;
            zbir[9] = true;
            String[] razlika = new String[12];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            };
            zaglavlje = "Radni nalog Normativ-Utrošak" +jComboBox1.getSelectedItem().toString()+
                        "\n Period:"+DateFormat.getDateInstance().format(datump)+
                        "-"+DateFormat.getDateInstance().format(datumk);
            int[] pozicijaPkey = {0};
            String[] klasaDetalj = {"api.ArtikalDetalj"};
            String jasperFile="report/templates/roba/RadniNalogNormativUtrosakJTable.jrxml";
            String xslFile="xsl/TrebovanjeRobe.xls";
            iztTabela = new IzvestajiTabela(query, zaglavlje, AnalizaProizvodnje.class,
                                            this, zbir, razlika, pozicijaPkey, klasaDetalj,jasperFile,xslFile);
            jTabbedPane1.setComponentAt(3, iztTabela);
            pst.zaustaviTimer();
            StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
        } else {
            NotifyDescriptor d =
                    new NotifyDescriptor.Message("Morate uneto oba datuma !!!");
            DialogDisplayer.getDefault().notify(d);
        }
    }

    /**
     * Same comparison per object and work order, written to tab 4. The three leading columns
     * Objekt, Nalog and Datum move Šifra to index 4 and Naziv to index 5, so of the 13 flags 5 and
     * 7 to 12 are set.
     */
    public void napuniTabeluUtrosakTrebNalog() throws SQLException {
        String query="";
        Date datump = prviDatum.getDate() != null ? new java.sql.Date(prviDatum.getDate().getTime()) : null;
        Date datumk = drugiDatum.getDate() != null ? new java.sql.Date(drugiDatum.getDate().getTime()) : null;

        if (datump != null && datumk != null) {
            PostaviTimer pst = new PostaviTimer();
            pst.postaviTimer();
            jTabbedPane1.setComponentAt(4, pst.getPoruka());
            jTabbedPane1.setSelectedIndex(4);
            int subjektiId = idSubjekt.get(jComboBox1.getSelectedIndex());
            // Rows are ordered by object code, then newest order date first, then order number
            // descending; lpad right-aligns the order numbers to a width of 20 before they are
            // compared.
            query = "SELECT id_artikla as \"Id\", " +
                    "objekti_sifra as \"Objekt\", " +
                    "broj_naloga as \"Nalog\", " +
                    "datum_naloga as \"Datum\", " +
                    "sifra_artikla as \"Šifra\", " +
                    "naziv_artikla as \"Naziv\"," +
                    " jmer_artikla as \"Jmer\", " +
                    "kol_normativ as \"Normativ\", " +
                    "normativ_vrednost as \"VredNorm\", " +
                    "trebovano as \"Trebovano\", " +
                    "trebovano_vrednost as \"TrebVred\", " +
                    "razlika as \"Razlika\", " +
                    "razlika_vrednost as \"RazVrednost\"" +
                    " FROM analiza_normativ_trebovano_nalog("+subjektiId+",'"+datump+"','"+datumk+"')" +
                    " ORDER BY objekti_sifra, datum_naloga DESC,lpad(broj_naloga,20) DESC";
            Boolean[] zbir = new Boolean[13];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            };
            zbir[5] = true;
            zbir[7] = true;
            zbir[8] = true;
            zbir[9] = true;
            zbir[10] = true;
            zbir[11] = true;
            zbir[12] = true;
            String[] razlika = new String[13];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            };
            zaglavlje = "Radni nalog Normativ-Utrošak" +jComboBox1.getSelectedItem().toString()+
                        "\n Period:"+DateFormat.getDateInstance().format(datump)+
                        "-"+DateFormat.getDateInstance().format(datumk);
            int[] pozicijaPkey = {0};
            String[] klasaDetalj = {"api.ArtikalDetalj"};
            String jasperFile="report/templates/roba/RadniNalogNormativUtrosakJTable.jrxml";
            String xslFile="xsl/TrebovanjeRobe.xls";
            iztTabela = new IzvestajiTabela(query, zaglavlje, AnalizaProizvodnje.class,
                                            this, zbir, razlika, pozicijaPkey, klasaDetalj,jasperFile,xslFile);
            jTabbedPane1.setComponentAt(4, iztTabela);
            pst.zaustaviTimer();
            StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
        } else {
            NotifyDescriptor d =
                    new NotifyDescriptor.Message("Morate uneto oba datuma !!!");
            DialogDisplayer.getDefault().notify(d);
        }

    }

    /**
     * Planned against produced per work order, written to tab 5; it declares no SQLException,
     * unlike most of the other table methods. Its 13 columns follow the same layout as the
     * per-order comparison, so indexes 5 and 7 to 12 are flagged.
     */
    public void napuniTabeluPlaniranoProizvedenoNalog() {
        String query="";
        Date datump = prviDatum.getDate() != null ? new java.sql.Date(prviDatum.getDate().getTime()) : null;
        Date datumk = drugiDatum.getDate() != null ? new java.sql.Date(drugiDatum.getDate().getTime()) : null;

        if (datump != null && datumk != null) {
            PostaviTimer pst = new PostaviTimer();
            pst.postaviTimer();
            jTabbedPane1.setComponentAt(5, pst.getPoruka());
            jTabbedPane1.setSelectedIndex(5);
            int subjektiId = idSubjekt.get(jComboBox1.getSelectedIndex());
            query = "SELECT id_artikla as \"Id\", " +
                    "objekti_sifra as \"Objekt\", " +
                    "broj_naloga as \"Nalog\", " +
                    "datum_naloga as \"Datum\", " +
                    "sifra_artikla as \"Šifra\", " +
                    "naziv_artikla as \"Naziv\"," +
                    " jmer_artikla as \"Jmer\", " +
                    "planirano as \"Planirano\", " +
                    "planirano_vrednost as \"VredPlan\", " +
                    "proizvedeno as \"Proizvedeno\", " +
                    "proizvedeno_vrednost as \"VredProiz\", " +
                    "razlika as \"Razlika\", " +
                    "razlika_vrednost as \"RazVrednost\"" +
                    " FROM analiza_proizvodnja_nalog("+subjektiId+",'"+datump+"','"+datumk+"')" +
                    " ORDER BY objekti_sifra, datum_naloga DESC,lpad(broj_naloga,20) DESC";
            Boolean[] zbir = new Boolean[13];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            };
            zbir[5] = true;
            zbir[7] = true;
            zbir[8] = true;
            zbir[9] = true;
            zbir[10] = true;
            zbir[11] = true;
            zbir[12] = true;
            String[] razlika = new String[13];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            };
            zaglavlje = "Radni nalog Planirano-proizvedeno" +jComboBox1.getSelectedItem().toString()+
                        "\n Period:"+DateFormat.getDateInstance().format(datump)+
                        "-"+DateFormat.getDateInstance().format(datumk);
            int[] pozicijaPkey = {0};
            String[] klasaDetalj = {"api.ArtikalDetalj"};
            String jasperFile="report/templates/roba/RadniNalogPlaniranoProizvedenoJTable.jrxml";
            String xslFile="xsl/TrebovanjeRobe.xls";
            iztTabela = new IzvestajiTabela(query, zaglavlje, AnalizaProizvodnje.class,
                                            this, zbir, razlika, pozicijaPkey, klasaDetalj,jasperFile,xslFile);
            jTabbedPane1.setComponentAt(5, iztTabela);
            pst.zaustaviTimer();
            StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
        } else {
            NotifyDescriptor d =
                    new NotifyDescriptor.Message("Morate uneto oba datuma !!!");
            DialogDisplayer.getDefault().notify(d);
        }


    }
    /**
     * Produced quantity by variant per work order, written to tab 5, replacing any
     * planned-against-produced result there. There are ten columns; flags are set at indexes 6, 8
     * and 9, that is Jmer, Proizvedeno and VredProiz.
     */
    public void napuniTabeluProizvedenoNalogVarijanta() {
        String query="";
        Date datump = prviDatum.getDate() != null ? new java.sql.Date(prviDatum.getDate().getTime()) : null;
        Date datumk = drugiDatum.getDate() != null ? new java.sql.Date(drugiDatum.getDate().getTime()) : null;

        if (datump != null && datumk != null) {
            PostaviTimer pst = new PostaviTimer();
            pst.postaviTimer();
            jTabbedPane1.setComponentAt(5, pst.getPoruka());
            jTabbedPane1.setSelectedIndex(5);
            int subjektiId = idSubjekt.get(jComboBox1.getSelectedIndex());
            query = "SELECT id_artikla as \"Id\", " +
                    "objekti_sifra as \"Objekt\", " +
                    "broj_naloga as \"Nalog\", " +
                    "datum_naloga as \"Datum\", " +
                    "sifra_artikla as \"Šifra\", " +
                    "naziv_artikla as \"Naziv\"," +
                    " jmer_artikla as \"Jmer\", " +
                    "varijanta as \"Var\", " +
                    "proizvedeno as \"Proizvedeno\", " +
                    "proizvedeno_vrednost as \"VredProiz\"" +
                    " FROM analiza_proizvodnja_nalog_varijanta("+subjektiId+",'"+datump+"','"+datumk+"')" +
                    " ORDER BY objekti_sifra, datum_naloga DESC,lpad(broj_naloga,20) DESC";
            Boolean[] zbir = new Boolean[10];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            };
            zbir[6] = true;
            zbir[8] = true;
            zbir[9] = true;
            String[] razlika = new String[10];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            };
            zaglavlje = "Radni nalog Proizvedeno varijanta" +jComboBox1.getSelectedItem().toString()+
                        "\n Period:"+DateFormat.getDateInstance().format(datump)+
                        "-"+DateFormat.getDateInstance().format(datumk);
            int[] pozicijaPkey = {0};
            String[] klasaDetalj = {"api.ArtikalDetalj"};
            String jasperFile="report/templates/roba/RadniNalogProizvedenoVarijantaJTable.jrxml";
            String xslFile="xsl/TrebovanjeRobe.xls";
            iztTabela = new IzvestajiTabela(query, zaglavlje, AnalizaProizvodnje.class,
                                            this, zbir, razlika, pozicijaPkey, klasaDetalj,jasperFile,xslFile);
            jTabbedPane1.setComponentAt(5, iztTabela);
            pst.zaustaviTimer();
            StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
        } else {
            NotifyDescriptor d =
                    new NotifyDescriptor.Message("Morate uneto oba datuma !!!");
            DialogDisplayer.getDefault().notify(d);
        }


    }
    /**
     * Standard against consumption for one work order, written to tab 6. Both dates are still
     * required, though here they appear only in the header; the function receives the subject, the
     * object from jComboBox2 and the order number. An empty or null order number gives its own
     * message and no query.
     */
    public void napuniTabeluUtrosakBroj() throws SQLException {
        String query="";
        Date datump = prviDatum.getDate() != null ? new java.sql.Date(prviDatum.getDate().getTime()) : null;
        Date datumk = drugiDatum.getDate() != null ? new java.sql.Date(drugiDatum.getDate().getTime()) : null;
        if (datump != null && datumk != null ) {
            String broj=brojNaloga.getText();
            if (broj!=null && !broj.isEmpty()) {
            PostaviTimer pst = new PostaviTimer();
            pst.postaviTimer();
            jTabbedPane1.setComponentAt(6, pst.getPoruka());
            jTabbedPane1.setSelectedIndex(6);
            int subjektiId = idSubjekt.get(jComboBox1.getSelectedIndex());
            // Index 0 of jComboBox2 is "Svi Objekti" with id 0, so with that entry selected 0 is
            // passed as the object id.
            int objektiId = idObjekt.get(jComboBox2.getSelectedIndex());
            // Each single quote in the order number is doubled so it stays inside the SQL string
            // literal: an entry of A'7 becomes 'A''7' in the query.
            query = "SELECT " +
                    "id_artikla as \"Id\", " +
                    "sifra_artikla as \"Šifra\", " +
                    "naziv_artikla as \"Naziv\"," +
                    " jmer_artikla as \"Jmer\", " +
                    "kol_norm as \"Normativ\", " +
                    "cena_normativ as \"CenaNorm\", " +
                    "vred_normativ as \"VredNorm\", " +
                    "kol_utrosak as \"Utrosak\", " +
                    "cena_utrosak as \"CenaUtr\", " +
                    "vred_utrosak as \"VredUtr\", " +
                    "kol_razlika as \"Razlika\", " +
                    "vred_razlika as \"RazVrednost\"" +
                    " FROM analiza_normativ_utrosak_broj("+
                    subjektiId+","+
                    objektiId+",'"+
                    broj.replace("'", "''")+"') " +
                    "ORDER BY naziv_artikla";
            Boolean[] zbir = new Boolean[12];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            };
            zbir[2] = true;
            zbir[4] = true;
            zbir[6] = true;
            zbir[7] = true;
            zbir[9] = true;
            zbir[10] = true;
            zbir[11] = true;
            String[] razlika = new String[12];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            };
            zaglavlje = "Normativ-Utrošak Nalog" +jComboBox1.getSelectedItem().toString()+
                        "\n Period:"+DateFormat.getDateInstance().format(datump)+
                        "-"+DateFormat.getDateInstance().format(datumk);
            int[] pozicijaPkey = {0};
            String[] klasaDetalj = {"api.ArtikalDetalj"};
            String jasperFile="report/templates/roba/TekuciNormativUtrosakJTable.jrxml";
            String xslFile="xsl/TrebovanjeRobe.xls";
            iztTabela = new IzvestajiTabela(query, zaglavlje, AnalizaProizvodnje.class,
                                            this, zbir, razlika, pozicijaPkey, klasaDetalj,jasperFile,xslFile);
            jTabbedPane1.setComponentAt(6, iztTabela);
            pst.zaustaviTimer();
            StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
        } else {
            // This branch is reached only when both dates are set but brojNaloga is null or empty.
            NotifyDescriptor d =
                    new NotifyDescriptor.Message("Morate uneti broj naloga !!!");
            DialogDisplayer.getDefault().notify(d);
        }
        } else {
            NotifyDescriptor d =
                    new NotifyDescriptor.Message("Morate uneto oba datuma !!!");
            DialogDisplayer.getDefault().notify(d);
        }

    }

    /**
     * Current standard against consumption per work order for the selected subject and object over
     * the period, written to tab 7. Of its 15 columns, indexes 5, 7, 9, 10 and 12 to 14 are
     * flagged, leaving the price columns at 8 and 11 unflagged; rows are ordered newest order date
     * first, then by order number right-aligned to width 20, descending.
     */
    public void napuniTabeluNormUtrosakNalog() throws SQLException {
        String query="";
        Date datump = prviDatum.getDate() != null ? new java.sql.Date(prviDatum.getDate().getTime()) : null;
        Date datumk = drugiDatum.getDate() != null ? new java.sql.Date(drugiDatum.getDate().getTime()) : null;
        if (datump != null && datumk != null) {
            PostaviTimer pst = new PostaviTimer();
            pst.postaviTimer();
            jTabbedPane1.setComponentAt(7, pst.getPoruka());
            jTabbedPane1.setSelectedIndex(7);
            int subjektiId = idSubjekt.get(jComboBox1.getSelectedIndex());
            int objektiiId = idObjekt.get(jComboBox2.getSelectedIndex());
            query = "SELECT " +
                    "id_artikla as \"Id\", " +
                    "objekti_sifra as \"Objekt\", " +
                    "broj_naloga as \"Nalog\", " +
                    "datum_naloga as \"Datum\", " +
                    "sifra_artikla as \"Šifra\", " +
                    "naziv_artikla as \"Naziv\"," +
                    " jmer_artikla as \"Jmer\", " +
                    "kol_norm as \"Normativ\", " +
                    "cena_normativ as \"CenaNorm\", " +
                    "vred_normativ as \"VredNorm\", " +
                    "kol_utrosak as \"Utrosak\", " +
                    "cena_utrosak as \"CenaUtr\", " +
                    "vred_utrosak as \"VredUtr\", " +
                    "kol_razlika as \"Razlika\", " +
                    "vred_razlika as \"RazVrednost\"" +
                    " FROM analiza_normativ_utrosak_nalog("+
                    subjektiId+","+
                    objektiiId+",'"+
                    datump+"','"+
                    datumk+"')"+
                    " ORDER BY datum_naloga DESC,lpad(broj_naloga,20) DESC";
            Boolean[] zbir = new Boolean[15];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            };
            zbir[5] = true;
            zbir[7] = true;
            zbir[9] = true;
            zbir[10] = true;
            zbir[12] = true;
            zbir[13] = true;
            zbir[14] = true;
            String[] razlika = new String[15];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            };
            zaglavlje = "Tekući Normativ-Utrošak-Nalog" +jComboBox1.getSelectedItem().toString()+
                        "\n Period:"+DateFormat.getDateInstance().format(datump)+
                        "-"+DateFormat.getDateInstance().format(datumk);
            int[] pozicijaPkey = {0};
            String[] klasaDetalj = {"api.ArtikalDetalj"};
            String jasperFile="report/templates/roba/RadniNalogNormativUtrosakJTable.jrxml";
            String xslFile="xsl/TrebovanjeRobe.xls";
            iztTabela = new IzvestajiTabela(query, zaglavlje, AnalizaProizvodnje.class,
                                            this, zbir, razlika, pozicijaPkey, klasaDetalj,jasperFile,xslFile);
            jTabbedPane1.setComponentAt(7, iztTabela);
            pst.zaustaviTimer();
            StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
        } else {
            NotifyDescriptor d =
                    new NotifyDescriptor.Message("Morate uneto oba datuma !!!");
            DialogDisplayer.getDefault().notify(d);
        }
    }    

    /**
     * Fills the subject combo and then the object combo for the first subject. It is synchronized
     * on the panel together with napuniObjekte, so a subject-change thread calling napuniObjekte
     * waits for this method to finish. Tab 0 shows the timer message meanwhile and gets tabela1
     * back at the end.
     */
    public synchronized void napuniSubjekte() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());

        // The flag is cleared before removeAllItems because clearing, adding the first item (which
        // the combo model selects automatically) and setSelectedIndex all fire item events that
        // must not start a second object reload.
        selectujSubjekt=0;
        jComboBox1.removeAllItems();
        // idSubjekt belongs to this instance of the panel. Clearing it here does not affect
        // another open instance.
        idSubjekt.clear();
        String upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, subjekti.subjekti_sifra as sifra, subjekti.mesto  FROM subjekti  ORDER BY naziv";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery("SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, subjekti.subjekti_sifra as sifra, subjekti.mesto  FROM subjekti  ORDER BY naziv");
            // Each row adds its id and its name in the same order, which is what keeps idSubjekt
            // index-aligned with jComboBox1.
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }
            // With no subjects both flags stay 0, the object combo is never filled, and the table
            // methods cannot look up a subject id.
            if (jComboBox1.getItemCount()>0){
                jComboBox1.setSelectedIndex(0);
                izabranSubjekt=idSubjekt.get(jComboBox1.getSelectedIndex());
                selectujSubjekt=1;
                selectujObjekt = 0;
                napuniObjekte(izabranSubjekt);
                // napuniObjekte always adds the "Svi Objekti" entry first, so index 0 exists even
                // when its query fails, and izabranObjekt ends up as 0.
                jComboBox2.setSelectedIndex(0);
                izabranObjekt=idObjekt.get(jComboBox2.getSelectedIndex());
                selectujObjekt=1;
            }
        } catch (SQLException ex) {
            Logger.getLogger(AnalizaProizvodnje.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The loading message in tab 0 is swapped back to the placeholder text once the combos are
        // filled or the query has failed.
        pst.zaustaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, tabela1);
    }

    /**
     * Rebuilds jComboBox2 for one subject: the first entry is always "Svi Objekti" with id 0,
     * followed by objects of vrsta 3 whose profit centre belongs to the subject, shown as
     * code-name and sorted by code. For a subject with two such objects the combo holds three
     * entries and idObjekt holds [0, id1, id2].
     */
    public synchronized void napuniObjekte(int subjektId) {
        jComboBox2.removeAllItems();
        idObjekt.clear();
        idObjekt.add(0);
        jComboBox2.addItem("Svi Objekti");
        // The subject id is an int concatenated into the SQL text, so it appears as a plain number
        // in the WHERE clause.
        String upit = "SELECT objekti.objekti_id, objekti.naziv, objekti.objekti_sifra " +
                      "FROM objekti, profitni_centri " +
                      "WHERE objekti.profitni_centri_id = profitni_centri.profitni_centri_id " +
                      "AND objekti.vrsta = 3 " +
                      "AND profitni_centri.subjekti_id = " + subjektId + " ORDER BY objekti.objekti_sifra";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            // imaslog becomes 1 once any object row is read; it decides whether the placeholder
            // entry is added.
            int imaslog=0;
            while (rest.next()) {
                idObjekt.add(rest.getInt("objekti_id"));
                String napuni=rest.getString("objekti_sifra") + "-" + rest.getString("naziv");
                jComboBox2.addItem(napuni);
                imaslog=1;
            };
            // With no objects the combo holds two entries, "Svi Objekti" and "Nema Objekata za
            // naloge", and both map to id 0, so either selection passes 0 to the queries.
            if (imaslog==0){
                idObjekt.add(0);
                jComboBox2.addItem("Nema Objekata za naloge");
            };
        } catch (SQLException ex) {
            Logger.getLogger(AnalizaProizvodnje.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    //    Action za Karticu

    public String getUpitKartica() {
        // The card period starts at ParametriNadzor.uzmiPocetniDatum, not at the date typed in
        // prviDatum, and ends at drugiDatum, which must hold a date because it is read without a
        // null check.
        Date datump = new java.sql.Date(ParametriNadzor.uzmiPocetniDatum().getTime());
        Date datumk = new java.sql.Date(drugiDatum.getDate().getTime());

        // The article key is wrapped in parentheses and passed as quoted text: with primKeyDetalj
        // 42 the second argument becomes '(42)'.
        String grupaArtikals="(" + primKeyDetalj + ")";
        upitKartica = "SELECT o_transakcije_id as \"Id\"," +
                "o_datum                 as \"Datum\"," +
                "o_opis                  as \"Opis\"," +
                "o_duguje_kol            as \"Duguje\"," +
                "o_potrazuje_kol         as \"Potrazuje\"," +
                "o_cena_kartica          as \"Cena\"," +
                "o_vrednost              as \"Vrednost\"," +
                "o_saldo_kol             as \"Stanje\"," +
                "o_saldo_cena            as \"StanjeVred\"," +
                "o_saldo_vred            as \"SaldoKartica\"," +
                "o_finraz                as \"FinRaz\"," +
                "o_detalj                as \"D\" " +
                "FROM kartica_artikal_java(" + objektId + ",'" + grupaArtikals + "'," +
                                                 "'" + datump + "'," + "'" + datumk + "') " +
                "ORDER BY o_datum";
        return upitKartica;
    }
    /**
     * Shows the article card in tab 1, replacing whatever is there and retitling the tab
     * "K-Kartica [key]"; that title stays after later table runs. The header comes from zaglavlje
     * as the last table method left it.
     */
    public void prikaziKartica() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        StatusDisplayer.getDefault().setStatusText("Kartica - tabela");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);
        // The card query has 12 columns; flags are set at 2 (Opis), 3 and 4 (Duguje and
        // Potrazuje), 6 (Vrednost), 7 (Stanje) and 10 (FinRaz).
        Boolean[] zbir = new Boolean[12];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        };
        zbir[2] = true;
        zbir[3] = true;
        zbir[4] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[10] = true;
        String[] razlika = new String[12];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        };
        // The Stanje column at index 7 is given the entry "3,4", naming the Duguje and Potrazuje
        // columns.
        razlika[7] = "3,4";
        int[] pozicijaPkey = {99};
        String[] klasaDetalj={""};
        // Uses the constructor without report template or spreadsheet paths, and gets the query
        // from getUpitKartica, which also stores it in upitKartica.
        iztTabelaKartica = new IzvestajiTabela(getUpitKartica(), zaglavlje,
                        AnalizaProizvodnje.class, this, zbir, razlika, pozicijaPkey,klasaDetalj);
        jTabbedPane1.setTitleAt(1, "K-Kartica [" + primKeyDetalj + "]");
        jTabbedPane1.setComponentAt(1, iztTabelaKartica);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
    //  Action za detalj
    public String getUpitDetalj() {
        // The document detail for one transaction comes from detalj_dokumenta_transakcije_java
        // with primKeyDetalj as its only argument; the query is stored in upitDetalj as well as
        // returned.
        upitDetalj = "SELECT o_transakcije_id as \"Id Transakcije\"," +
                "o_dokumenta_id   as \"Id Dokumenta\"," +
                "o_artikli_id     as \"Id Artikla\"," +
                "o_artikli_sifra  as \"Sifra Artikla\"," +
                "o_naziv_artikla  as \"Naziv Artikla\"," +
                "o_jedinica_mere  as \"Jedinica Mere\"," +
                "o_dokument       as \"Dokument\"," +
                "o_dat_kni        as \"Datum Knjizenja\"," +
                "o_naziv_partnera as \"Naziv Partnera\"," +
                "o_stopa          as \"Stopa PDV\"," +
                "o_kolicina       as \"Kolicina\"," +
                "o_cenadobavljaca as \"Cena Dobavljaca\"," +
                "o_deviznacena    as \"Devizna Cena\"," +
                "o_cenakostanja   as \"Cena Kostanja\"," +
                "o_marzaproc      as \"Proc. Marze\"," +
                "o_marzafiks      as \"Fiksna Marza\"," +
                "o_vpcena         as \"VP Cena\"," +
                "o_mpcena         as \"MP Cena\"," +
                "o_prodajnacena   as \"Prodajna Cena\"," +
                "o_prosnabcena    as \"Pros.Nab.Cena\"," +
                "o_valuta         as \"Valuta\"," +
                "o_akcizaproc     as \"Akciza Proc\"," +
                "o_akcizafiks     as \"Akciza fiksno\"," +
                "o_izrrcena       as \"Razlika u ceni\"," +
                "o_obracpore      as \"Obracunat PDV\"," +
                "o_osnovica       as \"Osnovica za PDV\"," +
                "o_vrednost       as \"Vrednost\"," +
                "o_vredstavke     as \"Vrednost Stavke\"," +
                "o_vredstavdev    as \"Devizna Vrednost\"," +
                "o_faktrabat      as \"Rabat\"," +
                "o_faktakciza     as \"Akciza\"," +
                "o_indpdv         as \"Indikator PDV\"," +
                "o_menjacenzal    as \"Menja cenu zalihe\"," +
                "o_menjaprodcen   as \"Menja prodajnu cenu\"," +
                "o_niv_kolicina   as \"Nivelacija Kolicina\"," +
                "o_niv_procenat   as \"Nivelacija Procenat\"," +
                "o_niv_staracena  as \"Nivelacija Stara Cena\"," +
                "o_niv_tarife_id  as \"Nivelacija Tarifa ID\"" +
                " FROM detalj_dokumenta_transakcije_java(" + primKeyDetalj + ")";
        return upitDetalj;
    }
    /**
     * Sets the key read by both drill-down queries; it must be called before prikaziKartica or
     * prikaziDetalj, otherwise they use the last key set, or 0 if none was.
     */
    public void setPrimKey(int primKey) {
        primKeyDetalj = primKey;
    }
    /**
     * Replaces tab 2 with the document detail and retitles it "Detalj [key]", so a result from
     * button 3 in that tab is replaced.
     */
    public void prikaziDetalj() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(2, pst.getPoruka());
        jTabbedPane1.setTitleAt(2, "Detalj [" + primKeyDetalj + "]");
        jTabbedPane1.setSelectedIndex(2);
        iztDetalj = new IzvestajiDetalj(getUpitDetalj(), zaglavlje,
                AnalizaProizvodnje.class, this);
        jTabbedPane1.setComponentAt(2, iztDetalj);
        pst.zaustaviTimer();
    }
    /**
     * Fills and shows a Jasper report for the selected subject and period. While it runs, a Swing
     * Timer updates jLabelVremeKonta every second with mm:ss; with two minimum integer digits, 65
     * elapsed seconds give minutes 1 and seconds 5, shown as 01:05.
     */
    public void stampa() {
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumIntegerDigits(2);
        long start = System.currentTimeMillis();
        jLabelVremeKonta.setForeground(Color.red);
        jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
        // shows the elapsed time as mm:ss while the report is being prepared
        Timer tim = new Timer(1000, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                long temp = System.currentTimeMillis();
                int minutes = (int) ((temp - start) / 60000);
                int seconds = (int) (((temp - start) % 60000)/1000);
                jLabelVremeKonta.setText(format.format(minutes)+":"+format.format(seconds));
            }
        });
        // An initial delay of 0 shows 00:00 at once instead of leaving the label unchanged for the
        // first second.
        tim.setInitialDelay(0);
        tim.start();
        // Declared outside the try so the finally block can clean it up whether or not the report
        // was filled.
        JRGzipVirtualizer virtualizer = null;
        try {
            virtualizer = new JRGzipVirtualizer(2);
            JasperPrint jasperPrint = null;
            JasperReport jasperReport = null;
            Date dPrviDatum = null;
            Date dDrugiDatum = null;

            // No null check precedes these lines, unlike in the table methods, so both date
            // controls must hold a date when printing starts.
            dPrviDatum=new java.sql.Date(prviDatum.getDate().getTime());
            dDrugiDatum=new java.sql.Date(drugiDatum.getDate().getTime());
            // The keys put below must match the parameter names declared in this template, or the
            // report will not receive the values.
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/IsporukaPartner.jrxml");
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
            params.put("prvidatum", dPrviDatum);
            params.put("drugidatum", dDrugiDatum);
            // The template is compiled from source on every print and filled through the
            // connection returned by Konekcija.uzmiKonekciju.
            jasperReport = JasperCompileManager.compileReport(reportTemplate);
            jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());

            //Jasper Viewer
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            tim.stop();
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            if(virtualizer != null){
                virtualizer.cleanup();
            }
            try {
                // A commit on that connection is attempted after every print, whether filling
                // succeeded or not; its failure is only reported.
                Konekcija.uzmiKonekciju().commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * Component fields created in initComponents; jComboBox1 lists subject names aligned with
     * idSubjekt and jComboBox2 lists objects aligned with idObjekt.
     */
    private javax.swing.JTabbedPane jTabbedPane1;
    private TextControl brojNaloga;
    private DateControl drugiDatum;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton10;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
    private javax.swing.JButton jButton8;
    private javax.swing.JButton jButton9;
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JComboBox jComboBox2;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabelVremeKonta;
    private javax.swing.JPanel jPanel1;
    private org.openswing.swing.client.DateControl prviDatum;
    // End of variables declaration
}
