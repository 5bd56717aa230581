/*
 * Swing panel that lets the user pick a subject, object, producer and supplier, plus a stock date,
 * a period and a day count, and then shows the rows of a database table function in the first tab.
 * Combo boxes are filled from SQL queries, each next to an id list read by the same index, and the
 * selected ids and dates are spliced into the query text. Loading runs on new threads inside a
 * NetBeans progress handle, while the PostaviTimer component is shown in the tab. prikaziKartica
 * and prikaziDetalj fill the second and third tabs from primKeyDetalj, which setPrimKey must set
 * first.
 */
package org.alrorex.roba;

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
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.ProgressMonitor;
import javax.swing.SwingConstants;

import org.alrorex.api.Konekcija;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.PostaviTimer;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.NbBundle;
import org.openswing.swing.client.DateControl;
import org.openswing.swing.client.NumericControl;

public class TrebovanjeProdatajaNabavka extends JPanel {

    /**
     * Last table built for tab 0 by napuniTabelu or napuniTabeluSvi; each run replaces it with a
     * new instance.
     */
    IzvestajiTabela iztTabela;
    /**
     * Table built by prikaziKartica for tab 1, rebuilt on every call.
     */
    IzvestajiTabela iztTabelaKartica;
    /**
     * Detail view built by prikaziDetalj for tab 2, rebuilt on every call.
     */
    IzvestajiDetalj iztDetalj;
    /**
     * Report header set by the last successful napuniTabelu or napuniTabeluSvi and reused by the
     * kartica and detail views, so it is still null if those are opened before any table load.
     */
    private String zaglavlje;
    /**
     * Gate for jComboBox1ItemStateChanged: 0 while napuniSubjekte clears and refills the subject
     * combo, whose item events must not start a reload, and 1 once the first subject is selected.
     */
    private int selectujSubjekt = 0;
    private int selectujObjekt = 0;
    /**
     * Id of the current subject, read from idSubjekt at the combo's selected index and passed to
     * napuniObjekte and napuniDobavljace.
     */
    private int izabranSubjekt = 0;
    private int izabranProizvodjac = 0;
    private int izabranDobavljac = 0;
    private int izabranObjekt = 0;
    private String upitDetalj;
    private String upitKartica;
    private int primKeyDetalj;
    /**
     * Object id used in the last table query. getUpitKartica reuses it, so the kartica follows the
     * object of the last table load rather than the combo's current selection, and it is 0 before
     * any load.
     */
    private int objektId;
    private int proizvodjaciId;
    private int dobavljaciId;
    public Rectangle bounds;
    /**
     * One flag per date field. Each is reset to 0 on focus gain and set to 1 once the first key
     * press has been handled, so only the first key after each focus gain starts the Robot
     * sequence.
     */
    private int prviDatLag = 0;
    private int prviPrviDat = 0;
    private int prviDrugiDat = 0;
    /**
     * Parallel to the subject combo: the id at index i belongs to the item at index i, so both
     * must always be cleared and filled together. Each instance of this panel has its own lists.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    /**
     * Ids for jComboBox6, jComboBox7 and jComboBox8, kept parallel to their combos like idSubjekt.
     * After a query that runs without error, each fill method leaves at least one entry, so index
     * 0 exists.
     */
    private ArrayList<Integer> idObjekt = new ArrayList<Integer>();
    private ArrayList<Integer> idProizvodjac = new ArrayList<Integer>();
    private ArrayList<Integer> idDobavljac = new ArrayList<Integer>();
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    static int counter = 0;
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    private int primKeyArtikal;
    /**
     * Placeholder texts shown in tabs 0, 1 and 2 until a table or detail view replaces them.
     * tabela1 is put back into tab 0 after every subject reload.
     */
    String praznostr1 = "Ovde će biti prikazan\ntrebovanje robe\nklikom na dugme tabela\n- - - - - - - - -\n";
    String praznostr2 = "Ovde će biti prikazana\nkartica artikla\nduplim klikom na K\n- - - - - - - - -\n";
    String praznostr3 = "Ovde će biti prikazan\ndetalj kartice\nduplim klikom na D\n- - - - - - - - -\n";
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    JTextArea tabela3 = new JTextArea(praznostr3);

    /** Creates new form TrebovanjeProdatajaNabavka */
    public TrebovanjeProdatajaNabavka() {
        jBint();
    }

    /**
     * Builds the form, sets all three dates to today, adds the three tabs and then loads the
     * subjects on a separate thread.
     */
    private void jBint() {

        pbar = new ProgressMonitor(null, "Otvaranje Tabele", "Inicijalizacija . . .", 0, 100);

        initComponents();

        datumLagera.setDate(new Date());
        prviDatum.setDate(new Date());
        drugiDatum.setDate(new Date());

        // setComponentAt and setTitleAt elsewhere address these tabs as 0, 1 and 2, so reordering
        // or inserting a tab here shifts every later reference.
        jTabbedPane1.addTab("Trebovanje", tabela1);
        jTabbedPane1.addTab("K-Kartica", tabela2);
        jTabbedPane1.addTab("D-Detalj", tabela3);

        Runnable run = new Runnable() {

            public void run() {

                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                // The handle shows progress in the NetBeans status area while napuniSubjekte runs.
                // finish is called after it returns, also when napuniSubjekte has logged a
                // database error itself.
                ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Subjekti...");
                napuniSubjekte();
                p.finish();
            }
        };

        // The subject load runs off the constructor's thread, so the combos are still empty when
        // the constructor returns and are filled later.
        Thread t = new Thread(run);
        t.start();


    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        jPanel1 = new JPanel();
        jComboBox1 = new JComboBox<>();
        jComboBox6 = new JComboBox<>();
        jButton1 = new JButton();
        jTabbedPane1 = new JTabbedPane();
        datumLagera = new DateControl();
        prviDatum = new DateControl();
        drugiDatum = new DateControl();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jComboBox7 = new JComboBox<>();
        jButton2 = new JButton();
        danaNabavke = new NumericControl();
        jLabel3 = new JLabel();
        jComboBox8 = new JComboBox<>();
        jLabelVreme = new JLabel();

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        jComboBox1.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        jButton1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton1.setText("1");
        jButton1.setToolTipText("<html>Trebovanje robe<br>\nna osnovu prodaje i<br>\ni dana nabavke</html>");
        jButton1.setMargin(new Insets(0, 0, 0, 0));
        jButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        datumLagera.setTextAlignment(SwingConstants.CENTER);
        datumLagera.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent evt) {
                datumLageraFocusGained(evt);
            }
        });
        datumLagera.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                datumLageraKeyPressed(evt);
            }
        });

        prviDatum.setTextAlignment(SwingConstants.CENTER);
        prviDatum.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent evt) {
                prviDatumFocusGained(evt);
            }
        });
        prviDatum.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                prviDatumKeyPressed(evt);
            }
        });

        drugiDatum.setTextAlignment(SwingConstants.CENTER);
        drugiDatum.addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent evt) {
                drugiDatumFocusGained(evt);
            }
        });
        drugiDatum.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                drugiDatumKeyPressed(evt);
            }
        });

        jLabel1.setText("Lager");

        jLabel2.setText("Period izlaz");

        jButton2.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton2.setText("2");
        jButton2.setToolTipText("<html>Trebovanje robe<br>\nna osnovu prodaje<br>\nsvi artikli sa prometom</html>");
        jButton2.setMargin(new Insets(0, 0, 0, 0));
        jButton2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        danaNabavke.setToolTipText("<html>Broj Dana za nabavku<br>\nUnosite broj dana nabavke<br>\nu odnosu na koji radite trebovanje</html>");

        jLabel3.setText("Dana");

        jLabelVreme.setText(NbBundle.getMessage(TrebovanjeProdatajaNabavka.class, "TrebovanjeProdatajaNabavka.jLabelVreme.text")); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Row one holds the producer combo, the three date fields, the day count, both buttons and
        // the timing label. Row two holds the subject, object and supplier combos, and the last of
        // these stretches to fill the width. The tab pane spans both rows.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 949, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox7, GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jLabel1)
                                .addGap(0, 0, 0)
                                .addComponent(datumLagera, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jLabel2)
                                .addGap(0, 0, 0)
                                .addComponent(prviDatum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(drugiDatum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jLabel3)
                                .addGap(0, 0, 0)
                                .addComponent(danaNabavke, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jButton1)
                                .addGap(0, 0, 0)
                                .addComponent(jButton2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabelVreme))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, 241, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jComboBox8, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addContainerGap())))
        );
        // Vertically the combo row sits above the date row, the buttons and jLabelVreme share a
        // baseline beside them, and the tab pane takes all the remaining height.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jButton1)
                        .addComponent(jButton2)
                        .addComponent(jLabelVreme))
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jComboBox1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jComboBox8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                            .addGap(0, 0, 0)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(jLabel1)
                                .addComponent(datumLagera, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel2)
                                .addComponent(prviDatum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(drugiDatum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jComboBox7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel3)))
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                            .addContainerGap()
                            .addComponent(danaNabavke, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        add(jPanel1);
    }

    /**
     * Builds the report on a new thread: napuniTabelu runs between start and finish of a progress
     * handle. A SQLException from it is logged, so finish still runs and the handle closes.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {

        Runnable run = new Runnable() {

            public void run() {

                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                ProgressHandle p = ProgressHandleFactory.createHandle("Trebovanje, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Trebovanje...");
                try {
                    napuniTabelu();
                } catch (SQLException ex) {
                    Logger.getLogger(TrebovanjeProdatajaNabavka.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Acts only when selectujSubjekt is 1 and the event is SELECTED. A selection change also fires
     * a DESELECTED event for the old item, and that event is ignored. The fills in napuniSubjekte
     * run with the gate at 0, so they cannot start a second reload.
     */
    private void jComboBox1ItemStateChanged(ItemEvent evt) {
        if (selectujSubjekt == 1 && evt.getStateChange() == ItemEvent.SELECTED) {

            Runnable run = new Runnable() {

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

                    // While objects and suppliers reload, tab 0 shows the timer component;
                    // afterwards it gets tabela1 back, so any table built for the previous subject
                    // is no longer shown. Producers are not reloaded because their query does not
                    // depend on the subject.
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());
                    // Runs on the worker thread after the event has been handled, so it reads
                    // whatever index is selected when the thread gets here.
                    izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                    // selectujObjekt is held at 0 during both fills and set back to 1 afterwards,
                    // the same as in napuniSubjekte.
                    selectujObjekt = 0;
                    napuniObjekte(izabranSubjekt);
                    napuniDobavljace(izabranSubjekt);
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
     * Resets the first-key flag, so the next key typed after focus returns goes through the Robot
     * sequence in datumLageraKeyPressed.
     */
    private void datumLageraFocusGained(FocusEvent evt) {
        prviDatLag = 0;
    }

    /**
     * Sends HOME and then the same key code through java.awt.Robot. prviDatLag is set to 1 before
     * this handler returns, so the key events the Robot generates, which arrive later, do not
     * start the sequence again. If creating the Robot throws AWTException, the flag stays 0 and
     * the next key press tries again.
     */
    private void datumLageraKeyPressed(KeyEvent evt) {
        // prvi taster posle dobijanja fokusa: kursor na pocetak polja, pa ponovo isti taster
        if (prviDatLag == 0) {
            try {
                Robot robot = new Robot();
                robot.keyPress(KeyEvent.VK_HOME);
                robot.keyRelease(KeyEvent.VK_HOME);
                robot.keyPress(evt.getKeyCode());
                robot.keyRelease(evt.getKeyCode());
                prviDatLag = 1;
            } catch (AWTException ex) {
                Logger.getLogger(TrebovanjeProdatajaNabavka.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
    }

    /**
     * Resets prviPrviDat, so the next key after focus gain goes through prviDatumKeyPressed's
     * Robot sequence.
     */
    private void prviDatumFocusGained(FocusEvent evt) {
        prviPrviDat = 0;
    }

    /**
     * Same first-key sequence as datumLageraKeyPressed, tracked by prviPrviDat; the flag stays 0
     * if the Robot cannot be created.
     */
    private void prviDatumKeyPressed(KeyEvent evt) {

        if (prviPrviDat == 0) {
            try {
                Robot robot = new Robot();
                robot.keyPress(KeyEvent.VK_HOME);
                robot.keyRelease(KeyEvent.VK_HOME);
                robot.keyPress(evt.getKeyCode());
                robot.keyRelease(evt.getKeyCode());
                prviPrviDat = 1;
            } catch (AWTException ex) {
                Logger.getLogger(TrebovanjeProdatajaNabavka.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
    }

    /**
     * Resets prviDrugiDat, so the next key after focus gain goes through drugiDatumKeyPressed's
     * Robot sequence.
     */
    private void drugiDatumFocusGained(FocusEvent evt) {
        prviDrugiDat = 0;
    }

    /**
     * Same first-key sequence as datumLageraKeyPressed, tracked by prviDrugiDat.
     */
    private void drugiDatumKeyPressed(KeyEvent evt) {
        if (prviDrugiDat == 0) {
            try {
                Robot robot = new Robot();
                robot.keyPress(KeyEvent.VK_HOME);
                robot.keyRelease(KeyEvent.VK_HOME);
                robot.keyPress(evt.getKeyCode());
                robot.keyRelease(evt.getKeyCode());
                prviDrugiDat = 1;
            } catch (AWTException ex) {
                Logger.getLogger(TrebovanjeProdatajaNabavka.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
    }

    /**
     * Same threading and progress handling as jButton1ActionPerformed, but it runs
     * napuniTabeluSvi.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {

                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                ProgressHandle p = ProgressHandleFactory.createHandle("Trebovanje, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Trebovanje...");
                try {
                    napuniTabeluSvi();
                } catch (SQLException ex) {
                    Logger.getLogger(TrebovanjeProdatajaNabavka.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();


    }

    /**
     * Reads the three dates and the day count. Only when all three dates are set does it build the
     * query, wrap it in an IzvestajiTabela and put it in tab 0, timing the build on jLabelVreme.
     * If any date is missing it only shows a message dialog.
     */
    public void napuniTabelu() throws SQLException {
        // Converting to java.sql.Date means the later string concatenation uses its toString form,
        // yyyy-mm-dd, which is the text quoted into the SQL.
        Date datuml = datumLagera.getDate() == null ? null : new java.sql.Date(datumLagera.getDate().getTime());
        Date datump = prviDatum.getDate() == null ? null : new java.sql.Date(prviDatum.getDate().getTime());
        Date datumk = drugiDatum.getDate() == null ? null : new java.sql.Date(drugiDatum.getDate().getTime());

        // danaNabavke gives a BigDecimal or null. Null becomes 0, and intValue drops any fraction,
        // so 7.9 days is sent as 7.
        BigDecimal datNabav = (BigDecimal) danaNabavke.getValue();
        int danNaba = (datNabav == null) ? 0 : datNabav.intValue();

        if (datuml != null && datump != null && datumk != null) {

            PostaviTimer pst = new PostaviTimer();
            pst.postaviTimer();
            jLabelVreme.setForeground(Color.black);
            jLabelVreme.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
            jLabelVreme.setText("Vreme:");
            jTabbedPane1.setTitleAt(0, "Trebovanje [" + jComboBox6.getSelectedItem() + "]");
            jTabbedPane1.setComponentAt(0, pst.getPoruka());
            jTabbedPane1.setSelectedIndex(0);

            // Ids come from the parallel lists at each combo's selected index. An empty combo has
            // index -1 and get(-1) throws IndexOutOfBoundsException. The fill methods normally
            // leave at least one entry, using id 0 for the fallback and Svi items.
            objektId = idObjekt.get(jComboBox6.getSelectedIndex());
            proizvodjaciId = idProizvodjac.get(jComboBox7.getSelectedIndex());
            dobavljaciId = idDobavljac.get(jComboBox8.getSelectedIndex());

            // Ids and dates are spliced into the call. With objektId 5, both Svi entries (id 0)
            // and 30 days, the tail reads
            // trebovanje_po_prodaji(5,0,0,'<lager>','<from>','<to>',30). The 16 aliased columns
            // are indexed 0 to 15 for the arrays below.
            String query = "SELECT "
                    + "s_id_artikla as \"Id\", "
                    + "s_sifra_artikla as \"Šifra\", "
                    + "s_naziv_artikla as \"Naziv\", "
                    + "s_jed_mere as \"Jmer\", "
                    + "s_vpcena as \"VPcena\", "
                    + "s_mpcena as \"MPcena\", "
                    + "s_prodato as \"Izlaz\", "
                    + "s_prodato_vrednost as \"IzlazVred\", "
                    + "s_stanje as \"Stanje\", "
                    + "s_stanje_vrednost as \"StanjeVred\", "
                    + "s_cenadobavljaca as \"CenaDob\", "
                    + "s_dana_prodaje as \"DProd\", "
                    + "s_dana_nabavke as \"DNab\", "
                    + "s_puna_nabavka as \"PNab\", "
                    + "s_korigovana_nabavka as \"KNab\", "
                    + "s_kartica as \"K\" "
                    + "FROM trebovanje_po_prodaji(" + objektId + "," + proizvodjaciId + "," + dobavljaciId + ",'" + datuml + "','" + datump + "','" + datumk + "'," + danNaba + ")";
            System.out.println(query);
            // One flag per column by position, length 16 to match the SELECT list. True at 2
            // (Naziv), 6 to 9 (Izlaz, IzlazVred, Stanje, StanjeVred), 13 (PNab) and 14 (KNab).
            // Adding or moving a column means resizing this array and razlika and shifting these
            // indexes.
            Boolean[] zbir = new Boolean[16];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            }
            zbir[2] = true;

            zbir[6] = true;  //prodata kolicina
            zbir[7] = true; //Prodata vrednost
            zbir[8] = true; //saldo kolicina
            zbir[9] = true; //vrednost stanja

            zbir[13] = true; //puna nabavka
            zbir[14] = true; //korigovana nabavka

            // One entry per column, all empty here. prikaziKartica shows a non-empty entry, which
            // holds a list of column indexes.
            String razlika[] = new String[16];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            }

            // The header dates use the JVM default locale's date style, unlike the yyyy-mm-dd text
            // in the query. The header is kept in zaglavlje for the kartica and detail views.
            zaglavlje = "Trebovanje robe prodaja: " + jComboBox6.getSelectedItem().toString() + "\n"
                    + "Lager: " + DateFormat.getDateInstance().format(datuml) + " Period:" + DateFormat.getDateInstance().format(datump)
                    + "-" + DateFormat.getDateInstance().format(datumk);

            // pozicijaPkey points at column 0, the Id column, and is paired with the single entry
            // of klasaDetalj.
            int[] pozicijaPkey = {0};
            String[] klasaDetalj = {"api.ArtikalDetalj"};
            String jasperFile = "report/templates/roba/TrebovanjeProdajaJTable.jrxml";
            String xslFile = "xsl/TrebovanjeRobe.xls";

            iztTabela = new IzvestajiTabela(query, zaglavlje, TrebovanjeProdatajaNabavka.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);


            jTabbedPane1.setComponentAt(0, iztTabela);

            // The label turns red and shows the time measured since postaviTimer, which covers
            // building the IzvestajiTabela.
            pst.zaustaviTimer();
            jLabelVreme.setForeground(Color.red);
            jLabelVreme.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));    //NOI18N
            jLabelVreme.setText("Vreme:" + pst.getPrikaziVreme());

            StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
        } else {

            // Reached when any of the three dates is empty. Tab 0, its title and the timing label
            // are left unchanged.
            NotifyDescriptor d =
                    new NotifyDescriptor.Message("Morate uneto sva tri datuma !!!");
            DialogDisplayer.getDefault().notify(d);

        }

    }

    /**
     * Same flow as napuniTabelu with a different table function. The supplier combo and the day
     * count are not part of the query, and the result has 11 columns, without CenaDob, DProd,
     * DNab, PNab and KNab.
     */
    public void napuniTabeluSvi() throws SQLException {
        Date datuml = datumLagera.getDate() == null ? null : new java.sql.Date(datumLagera.getDate().getTime());
        Date datump = prviDatum.getDate() == null ? null : new java.sql.Date(prviDatum.getDate().getTime());
        Date datumk = drugiDatum.getDate() == null ? null : new java.sql.Date(drugiDatum.getDate().getTime());

        BigDecimal datNabav = (BigDecimal) danaNabavke.getValue();
        int danNaba = (datNabav == null) ? 0 : datNabav.intValue();

        if (datuml != null && datump != null && datumk != null) {

            PostaviTimer pst = new PostaviTimer();
            pst.postaviTimer();
            jLabelVreme.setForeground(Color.black);
            jLabelVreme.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
            jLabelVreme.setText("Vreme:");
            jTabbedPane1.setTitleAt(0, "Trebovanje [" + jComboBox6.getSelectedItem() + "]");
            jTabbedPane1.setComponentAt(0, pst.getPoruka());
            jTabbedPane1.setSelectedIndex(0);

            objektId = idObjekt.get(jComboBox6.getSelectedIndex());
            proizvodjaciId = idProizvodjac.get(jComboBox7.getSelectedIndex());

            // With objektId 5 and producer id 0, the tail reads
            // trebovanje_prodaja_svi(5,0,'<lager>','<from>','<to>').
            String query = "SELECT "
                    + "s_id_artikla as \"Id\", "
                    + "s_sifra_artikla as \"Šifra\", "
                    + "s_naziv_artikla as \"Naziv\", "
                    + "s_jed_mere as \"Jmer\", "
                    + "s_vpcena as \"VPcena\", "
                    + "s_mpcena as \"MPcena\", "
                    + "s_prodato as \"Izlaz\", "
                    + "s_prodato_vrednost as \"IzlazVred\", "
                    + "s_stanje as \"Stanje\", "
                    + "s_stanje_vrednost as \"StanjeVred\", "
                    + "s_kartica as \"K\" "
                    + "FROM trebovanje_prodaja_svi(" + objektId + "," + proizvodjaciId + ",'" + datuml + "','" + datump + "','" + datumk + "')";
            System.out.println(query);
            // Sized 11 to match this SELECT. Indexes 2 and 6 to 9 name the same columns as in
            // napuniTabelu because the first ten columns are in the same order.
            Boolean[] zbir = new Boolean[11];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            }
            zbir[2] = true;

            zbir[6] = true;  //prodata kolicina
            zbir[7] = true; //Prodata vrednost
            zbir[8] = true; //saldo kolicina
            zbir[9] = true; //vrednost stanja

            String razlika[] = new String[11];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            }

            zaglavlje = "Trebovanje robe prodaja: " + jComboBox6.getSelectedItem().toString() + "\n"
                    + "Lager: " + DateFormat.getDateInstance().format(datuml) + " Period:" + DateFormat.getDateInstance().format(datump)
                    + "-" + DateFormat.getDateInstance().format(datumk);

            int[] pozicijaPkey = {0};
            String[] klasaDetalj = {"api.ArtikalDetalj"};
            String jasperFile = "report/templates/roba/TrebovanjeProdajaJTable.jrxml";
            String xslFile = "xsl/TrebovanjeRobe.xls";

            iztTabela = new IzvestajiTabela(query, zaglavlje, TrebovanjeProdatajaNabavka.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);


            jTabbedPane1.setComponentAt(0, iztTabela);

            pst.zaustaviTimer();
            jLabelVreme.setForeground(Color.red);
            jLabelVreme.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));    //NOI18N
            jLabelVreme.setText("Vreme:" + pst.getPrikaziVreme());

            StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
        } else {

            NotifyDescriptor d =
                    new NotifyDescriptor.Message("Morate uneto sva tri datuma !!!");
            DialogDisplayer.getDefault().notify(d);

        }

    }

    /**
     * Order matters. Subjects are loaded first, then the objects and suppliers for the first
     * subject, then producers, and only then are the index-0 ids read. selectujObjekt stays 0
     * until the end so the listeners stay quiet.
     */
    public void napuniSubjekte() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());

        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();

        // Returns only subjects that own a profit centre whose object is listed by
        // get_uniq_objekt_dokumenta_transakcije, sorted by short name.
        String upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, subjekti.subjekti_sifra as sifra, subjekti.mesto " +
                " FROM subjekti " +
                " WHERE subjekti.subjekti_id IN " +
                " (SELECT profitni_centri.subjekti_id " +
                " FROM profitni_centri " +
                " WHERE profitni_centri.profitni_centri_id IN " +
                " (SELECT objekti.profitni_centri_id " +
                " FROM objekti " +
                " WHERE objekti.objekti_id IN " +
                " (SELECT * from get_uniq_objekt_dokumenta_transakcije()))) "
                + "ORDER BY naziv";




        try {
            Statement stmtrbr = Konekcija.uzmiKonekciju().createStatement();

            ResultSet rest = stmtrbr.executeQuery(upit);

            // Id and name are added in the same iteration, which keeps idSubjekt and the combo
            // aligned index by index.
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }


            // With no subject, setSelectedIndex(0) throws; the catch below takes it.
            jComboBox1.setSelectedIndex(0);
            // The gate is set to 1 only after the first subject is selected, so that selection
            // does not run jComboBox1ItemStateChanged. Objects and suppliers are loaded directly
            // below instead.
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            selectujSubjekt = 1;
            selectujObjekt = 0;
            napuniObjekte(izabranSubjekt);
            napuniDobavljace(izabranSubjekt);

            // Producers do not depend on the subject, so they are loaded here once and not on a
            // subject change.
            napuniProizvodjace();

            // The same index-0 reads follow for jComboBox6, jComboBox8 and jComboBox7, whose fill
            // methods add a fallback item when their query returns no rows. If a read throws, the
            // catch skips the rest, including selectujObjekt = 1.
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());

            jComboBox8.setSelectedIndex(0);
            izabranDobavljac = idDobavljac.get(jComboBox8.getSelectedIndex());

            jComboBox7.setSelectedIndex(0);
            izabranProizvodjac = idProizvodjac.get(jComboBox7.getSelectedIndex());

            selectujObjekt = 1;
        } catch (SQLException | IllegalArgumentException ex) {
            Logger.getLogger(TrebovanjeProdatajaNabavka.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Tab 0 goes back to tabela1 whether loading succeeded or the error was logged.
        pst.zaustaviTimer();

        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, tabela1);
    }

    /**
     * Synchronized on the panel, so it cannot interleave with napuniDobavljace or another
     * napuniObjekte call on the same panel, for example from the startup thread and a
     * subject-change thread.
     */
    public synchronized void napuniObjekte(int subjektId) {
        jComboBox6.removeAllItems();
        idObjekt.clear();

        // Selects the objects of the given subject that also appear in
        // get_uniq_objekt_dokumenta_transakcije, ordered by objekti_sifra. The subject id is
        // concatenated into the SQL text.
        String upit = "SELECT objekti.objekti_id, objekti.naziv, objekti.objekti_sifra FROM objekti, profitni_centri "
                + "WHERE objekti.objekti_id IN "
                + " (SELECT * FROM  get_uniq_objekt_dokumenta_transakcije()"
                + ") AND "
                + "objekti.profitni_centri_id = profitni_centri.profitni_centri_id AND "
                + "profitni_centri.subjekti_id = " + subjektId
                + " ORDER BY objekti.objekti_sifra";

        try {
            Statement stmtrbr = Konekcija.uzmiKonekciju().createStatement();

            ResultSet rest = stmtrbr.executeQuery(upit);
            int imaslog = 0;
            while (rest.next()) {
                idObjekt.add(rest.getInt("objekti_id"));
                // The label is the integer code, a dash and the name; for example, code 12 and
                // name Centar give 12-Centar.
                String sobj = rest.getInt("objekti_sifra") + "-" + rest.getString("naziv");
                jComboBox6.addItem(sobj);
                imaslog = 1;
            }
            // With no rows, a single entry with id 0 keeps index 0 valid for the later
            // setSelectedIndex(0) and idObjekt lookups.
            if (imaslog == 0) {
                idObjekt.add(0);
                jComboBox6.addItem("0-Nema Objekata za trebovanje");
            }
        } catch (SQLException ex) {
            Logger.getLogger(TrebovanjeProdatajaNabavka.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Requests focus for the stock date field after each fill. If focus arrives, its focus
        // listener resets prviDatLag.
        datumLagera.requestFocus();
    }

    /**
     * Index 0 is the Svi Dobavljaci entry with id 0, added before the query, so the list has an
     * entry even if the query fails. With no rows, a second entry with id 0 follows it.
     */
    public synchronized void napuniDobavljace(int subjektId) {
        jComboBox8.removeAllItems();
        idDobavljac.clear();

        idDobavljac.add(0);
        jComboBox8.addItem("Svi Dobavljaci");

        // Suppliers are the distinct partners found in dokumenta_pdvu rows whose document belongs
        // to the subject, ordered by short name.
        String upit = "SELECT partneri.partneri_id, partneri.kratak_naziv, partneri.partneri_sifra, partneri.mesto "
                + "FROM ( SELECT DISTINCT dokumenta_pdvu.partneri_id "
                + "FROM dokumenta_pdvu,dokumenta "
                + "WHERE dokumenta_pdvu.dokumenta_id = dokumenta.dokumenta_id AND "
                + "dokumenta.subjekti_id = " + subjektId + ") a, partneri WHERE partneri.partneri_id = a.partneri_id "
                + "ORDER BY partneri.kratak_naziv";



        try {
            Statement stmtrbr = Konekcija.uzmiKonekciju().createStatement();

            ResultSet rest = stmtrbr.executeQuery(upit);
            int imaslog = 0;
            while (rest.next()) {
                idDobavljac.add(rest.getInt("partneri_id"));
                // A null mesto appears as the text null in the label, because of Java string
                // concatenation.
                String sobj = rest.getString("kratak_naziv") + "-" + rest.getString("mesto");
                jComboBox8.addItem(sobj);
                imaslog = 1;
            }
            if (imaslog == 0) {
                idDobavljac.add(0);
                jComboBox8.addItem("0-Nema Dobavljača");
            }
        } catch (SQLException ex) {
            Logger.getLogger(TrebovanjeProdatajaNabavka.class.getName()).log(Level.SEVERE, null, ex);
        }

        datumLagera.requestFocus();
    }

    /**
     * Works like napuniDobavljace but does not depend on the subject. Index 0 is Svi Proizvodjaci
     * with id 0, followed by every producer ordered by name, or by a Nema Proizvodjača entry with
     * id 0 when there are none.
     */
    public void napuniProizvodjace() {

        jComboBox7.removeAllItems();
        idProizvodjac.clear();

        idProizvodjac.add(0);
        jComboBox7.addItem("Svi Proizvodjaci");

        String upit = "SELECT artikli_proizvodjaci.proizvodjaci_id, artikli_proizvodjaci.naziv "
                + "FROM artikli_proizvodjaci "
                + "ORDER BY artikli_proizvodjaci.naziv";


        try {
            Statement stmtrbr = Konekcija.uzmiKonekciju().createStatement();

            ResultSet rest = stmtrbr.executeQuery(upit);
            int imaslog = 0;
            while (rest.next()) {
                idProizvodjac.add(rest.getInt("proizvodjaci_id"));
                jComboBox7.addItem(rest.getString("naziv"));
                imaslog = 1;
            }
            if (imaslog == 0) {
                idProizvodjac.add(0);
                jComboBox7.addItem("Nema Proizvodjača");
            }
        } catch (SQLException ex) {
            Logger.getLogger(TrebovanjeProdatajaNabavka.class.getName()).log(Level.SEVERE, null, ex);
        }

        datumLagera.requestFocus();
    }

    /**
     * Builds the kartica query for primKeyDetalj over the period from
     * ParametriNadzor.uzmiPocetniDatum to the end date in drugiDatum, reusing objektId from the
     * last table load. It expects drugiDatum to hold a date and also stores the text in
     * upitKartica.
     */
    public String getUpitKartica() {

        Date datump = new java.sql.Date(ParametriNadzor.uzmiPocetniDatum().getTime());
        Date datumk = new java.sql.Date(drugiDatum.getDate().getTime());

        // The key is wrapped in parentheses and then in single quotes, so key 57 is sent to
        // kartica_artikal_java as the text '(57)'.
        String grupaArtikals = "(" + primKeyDetalj + ")";

        upitKartica =
                "SELECT "
                + "o_transakcije_id as \"Id\","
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
                + "FROM kartica_artikal_java("
                + objektId
                + ",'" + grupaArtikals
                + "','" + datump
                + "','" + datumk
                + "') ORDER BY o_datum";
        return upitKartica;
    }

    /**
     * Shows the timer component in tab 1 and selects it, builds an IzvestajiTabela from
     * getUpitKartica with the shared zaglavlje header, then puts it in tab 1 titled with the key.
     * Unlike the main table, it passes no jasper or xls file.
     */
    public void prikaziKartica() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        StatusDisplayer.getDefault().setStatusText("Kartica - tabela");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);

        // 12 flags for the 12 kartica columns, true at 2 (Opis), 3 (Duguje), 4 (Potrazuje), 6
        // (Vrednost), 7 (Stanje) and 10 (FinRaz).
        Boolean[] zbir = new Boolean[12];

        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[3] = true;
        zbir[4] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[10] = true; //finansijska razlika


        String razlika[] = new String[12];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // Column 7, Stanje, carries the indexes of Duguje and Potrazuje (columns 3 and 4); it is
        // the only non-empty entry.
        razlika[7] = "3,4";
        int[] pozicijaPkey = {99};
        String[] klasaDetalj = {""};


        iztTabelaKartica = new IzvestajiTabela(getUpitKartica(), zaglavlje, TrebovanjeProdatajaNabavka.class, this, zbir, razlika, pozicijaPkey, klasaDetalj);
        jTabbedPane1.setTitleAt(1, "K-Kartica [" + primKeyDetalj + "]");

        jTabbedPane1.setComponentAt(1, iztTabelaKartica);

        pst.zaustaviTimer();

        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Builds the detail query from primKeyDetalj alone, without dates or object, aliases 38 output
     * columns and stores the text in upitDetalj.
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
                + "o_niv_tarife_id  as \"Nivelacija Tarifa ID\""
                + " FROM detalj_dokumenta_transakcije_java("
                + primKeyDetalj
                + ")";
        return upitDetalj;
    }

    /**
     * Sets the key that both getUpitKartica and getUpitDetalj read. Call it before prikaziKartica
     * or prikaziDetalj; otherwise they use the previous key, or 0.
     */
    public void setPrimKey(int primKey) {

        primKeyDetalj = primKey;

    }

    /**
     * Shows the timer component in tab 2, titles and selects the tab, then replaces the component
     * with an IzvestajiDetalj built from getUpitDetalj and the shared header.
     */
    public void prikaziDetalj() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        jTabbedPane1.setComponentAt(2, pst.getPoruka());
        jTabbedPane1.setTitleAt(2, "Detalj [" + primKeyDetalj + "]");
        jTabbedPane1.setSelectedIndex(2);

        iztDetalj = new IzvestajiDetalj(getUpitDetalj(), zaglavlje, TrebovanjeProdatajaNabavka.class, this);
        jTabbedPane1.setComponentAt(2, iztDetalj);

        pst.zaustaviTimer();

    }
    /**
     * Form controls created in initComponents. The combos hold plain strings, and their ids live
     * in the parallel lists.
     */
    private NumericControl danaNabavke;
    private DateControl datumLagera;
    private DateControl drugiDatum;
    private JButton jButton1;
    private JButton jButton2;
    private JComboBox jComboBox1;
    private JComboBox jComboBox6;
    private JComboBox jComboBox7;
    private JComboBox jComboBox8;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabelVreme;
    private JPanel jPanel1;
    private JTabbedPane jTabbedPane1;
    private DateControl prviDatum;

}
