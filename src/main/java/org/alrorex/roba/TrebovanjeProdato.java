/*
 * Builds per-article tables of issued quantity, stock and difference for one object, manufacturer
 * filter, stock date and output period, and shows them in the first of three tabs. At startup the
 * subject, object and manufacturer combos are filled from the database, each with a parallel id
 * list where combo index i maps to list entry i. The three buttons and the subject combo each
 * start a new thread that holds the zakljucavanje lock, so loads run one at a time. Each table
 * load stores the object id and a header text. prikaziKartica and prikaziDetalj reuse them,
 * together with the key passed to setPrimKey, to fill tabs 1 and 2.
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
import java.sql.ResultSet;
import java.sql.SQLException;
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

/**
 * Panel state is split between the form widgets, the parallel id lists and the values each table
 * load leaves behind (objektId, proizvodjaciId, zaglavlje). The card and detail views read those
 * values, so a table should be loaded before either view is opened.
 */
public class TrebovanjeProdato extends JPanel {

    /**
     * Table on tab 0, replaced by a new instance on every load from any of the three buttons.
     */
    IzvestajiTabela iztTabela;
    /**
     * Card table on tab 1, rebuilt on each prikaziKartica call.
     */
    IzvestajiTabela iztTabelaKartica;
    /**
     * Detail view on tab 2, rebuilt on each prikaziDetalj call.
     */
    IzvestajiDetalj iztDetalj;
    /**
     * Written by each of the three table loaders and reused unchanged as the header for the card
     * and detail views. It stays null until the first table has been loaded.
     */
    private String zaglavlje; //zaglavlje trebovanja robe
    /**
     * napuniSubjekte sets this to 0 while it clears and refills jComboBox1, because removeAllItems
     * and addItem can fire item events. It sets it back to 1 afterwards, so
     * jComboBox1ItemStateChanged reacts only to selections the user makes.
     */
    private int selectujSubjekt = 0;   //prosledjuje se da se iskljuci akcija
    /**
     * Set to 0 while jComboBox6 is being refilled and back to 1 once the refill is done. This
     * happens both in napuniSubjekte and in the subject-change thread.
     */
    private int selectujObjekt = 0;
    /**
     * Id of the selected subject, taken from idSubjekt at the combo's selected index and passed to
     * napuniObjekte.
     */
    private int izabranSubjekt = 0;
    /**
     * This and izabranObjekt are set at startup to the ids behind index 0 of jComboBox7 and
     * jComboBox6.
     */
    private int izabranProizvodjac = 0;
    private int izabranObjekt = 0;
    /**
     * Holds the query text from the last getUpitDetalj call; each call overwrites it.
     */
    private String upitDetalj; //upit za detalj
    /**
     * Holds the query text from the last getUpitKartica call; each call overwrites it.
     */
    private String upitKartica; //upit kartica za tabelu
    /**
     * Set through setPrimKey. The card query, the detail query and the titles of tabs 1 and 2 all
     * read this same key, and it is 0 until setPrimKey is first called.
     */
    private int primKeyDetalj; //primarni kljuc za druge upite
    /**
     * Overwritten by every table load from the object combo. The card query reuses it, so the card
     * follows the object of the last loaded table, not the object currently selected.
     */
    private int objektId;
    private int proizvodjaciId;
    public Rectangle bounds;
    /**
     * One flag per date field: 0 after the field gains focus, and 1 once the first key press has
     * been replayed by the Robot.
     */
    private int prviDatLag = 0;
    private int prviPrviDat = 0;
    private int prviDrugiDat = 0;
    //arraylist subjekata, objekata, proizvodjaca za combo box
    private ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    /**
     * Parallel to jComboBox6: entry i is the object id of combo item i. The table loaders look up
     * the id by the combo's selected index.
     */
    private ArrayList<Integer> idObjekt = new ArrayList<Integer>();
    /**
     * Parallel to jComboBox7. Entry 0 is id 0 for the "Svi Proizvodjaci" item that
     * napuniProizvodjace adds first.
     */
    private ArrayList<Integer> idProizvodjac = new ArrayList<Integer>();
    /**
     * Held by the background threads while they refill or read the id lists, combos and tabs.
     */
    private final Object zakljucavanje = new Object();
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    static int counter = 0;
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    private int primKeyArtikal;
    //inicijalni string za sve tabele ...dok se ne napuni
    String praznostr1 = "Ovde će biti prikazan\n" +
            "trebovanje robe\n" +
            "klikom na dugme tabela\n" +
            "- - - - - - - - -\n";
    /**
     * The three strings are the initial texts of the three tab placeholders.
     */
    String praznostr2 = "Ovde će biti prikazana\n" +
            "kartica artikla\n" +
            "duplim klikom na K\n" +
            "- - - - - - - - -\n";
    String praznostr3 = "Ovde će biti prikazan\n" +
            "detalj kartice\n" +
            "duplim klikom na D\n" +
            "- - - - - - - - -\n";
    //tabele
    JTextArea tabela1 = new JTextArea(praznostr1);
    /**
     * tabela1 is put back on tab 0 after each subject or object refill. That replaces any table
     * loaded there earlier.
     */
    JTextArea tabela2 = new JTextArea(praznostr2);
    JTextArea tabela3 = new JTextArea(praznostr3);

    /**
     * All setup happens in jBint. The subject, object and manufacturer combos are filled later, on
     * a background thread.
     */
    public TrebovanjeProdato() {
        jBint();
    }

    /**
     * Order matters here. initComponents must create the widgets before the dates are set and the
     * tabs are added. The three tabs must exist before the thread starts, because napuniSubjekte
     * calls setComponentAt(0, ...), which needs tab 0 to be present.
     */
    private void jBint() {
        // inicijalizacija Progress Bar-a.
        pbar = new ProgressMonitor(null, "Otvaranje Tabele", "Inicijalizacija . . .", 0, 100);
        initComponents();
        // All three dates default to today, so the loaders' check for three non-null dates passes
        // unless the user clears a field.
        datumLagera.setDate(new Date());
        prviDatum.setDate(new Date());
        drugiDatum.setDate(new Date());
        //postavljanje naslova tabela
        jTabbedPane1.addTab("Trebovanje", tabela1);
        jTabbedPane1.addTab("K-Kartica", tabela2);
        jTabbedPane1.addTab("D-Detalj", tabela3);
        // The database loading runs off the calling thread so the constructor returns before the
        // queries finish.
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Subjekti...");

                //procedure na pocetku
                synchronized (zakljucavanje) {
                // Holding the lock makes a subject change or a button press that arrives early
                // wait until the combos and id lists are fully built.
                napuniSubjekte();
                }
                // The progress handle is finished after the lock is released, whether or not the
                // load succeeded, because napuniSubjekte catches its own errors.
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
        private void initComponents() {

                // Creates every widget first; listeners and layout are attached afterwards.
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
                jButton3 = new JButton();
                jLabelVreme = new JLabel();

                // A line-axis BoxLayout whose only child is jPanel1, added at the end of this
                // method.
                setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

                // Item events reach jComboBox1ItemStateChanged, which ignores them while
                // selectujSubjekt is 0.
                jComboBox1.addItemListener(new ItemListener() {
                    public void itemStateChanged(ItemEvent evt) {
                        jComboBox1ItemStateChanged(evt);
                    }
                });

                // The icon is loaded from the classpath. If the resource were absent, getResource
                // would return null and the ImageIcon constructor would throw
                // NullPointerException.
                jButton1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
                jButton1.setText("1");
                jButton1.setToolTipText("<html>Trebovanje robe<br>\nna osnovu prodaje</html>");
                jButton1.setMargin(new Insets(0, 0, 0, 0));
                jButton1.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        jButton1ActionPerformed(evt);
                    }
                });

                datumLagera.setTextAlignment(SwingConstants.CENTER);
                // Each date field pairs a focus listener that resets its flag with a key listener
                // that acts on the first key press after focus.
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

                jButton3.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
                jButton3.setText("3");
                jButton3.setToolTipText("<html>Trebovanje robe<br>\nna osnovu prodaje sa<br>\nadresom</html>");
                jButton3.setMargin(new Insets(0, 0, 0, 0));
                jButton3.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        jButton3ActionPerformed(evt);
                    }
                });

                // The label text comes from the class's resource bundle. NbBundle.getMessage
                // throws MissingResourceException if the key is missing.
                jLabelVreme.setText(NbBundle.getMessage(TrebovanjeProdato.class, "TrebovanjeProdato.jLabelVreme.text")); // NOI18N

                // Horizontal layout. The top row holds the subject combo, object combo, the three
                // buttons and the time label. The second row holds the manufacturer combo, the
                // stock date and the two period dates. The tabbed pane spans the full width below
                // both rows.
                GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
                jPanel1.setLayout(jPanel1Layout);
                jPanel1Layout.setHorizontalGroup(
                    jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jTabbedPane1)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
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
                                        .addComponent(drugiDatum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, 241, GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, 0)
                                        .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, 0)
                                        .addComponent(jButton1)
                                        .addGap(0, 0, 0)
                                        .addComponent(jButton2)
                                        .addGap(0, 0, 0)
                                        .addComponent(jButton3)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jLabelVreme)))
                                .addContainerGap())))
                );
                // Vertical layout. The two rows keep their preferred heights. The tabbed pane
                // starts at 263 pixels and takes all remaining height, up to Short.MAX_VALUE.
                jPanel1Layout.setVerticalGroup(
                    jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jComboBox1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jButton1)
                                .addComponent(jButton2)
                                .addComponent(jButton3)
                                .addComponent(jLabelVreme)))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(jLabel1)
                            .addComponent(datumLagera, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel2)
                            .addComponent(prviDatum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(drugiDatum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jComboBox7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 263, Short.MAX_VALUE)
                        .addGap(0, 0, 0))
                );

                // jPanel1 is the single component of this panel's BoxLayout.
                add(jPanel1);
        }

    /**
     * Loads the table from the trebovanje_prodaja function on a new thread, so the button handler
     * returns at once.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Trebovanje, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Trebovanje...");
                // Because all loads share zakljucavanje, repeated clicks queue up and run one
                // after another instead of overlapping.
                synchronized (zakljucavanje) {
                napuniTabelu();
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Refills the object combo for the newly chosen subject. It does nothing while napuniSubjekte
     * is still building the subject list.
     */
    private void jComboBox1ItemStateChanged(ItemEvent evt) {
        if (selectujSubjekt == 1) {
            // A selection change fires a DESELECTED event for the old item and a SELECTED event
            // for the new one. Only the SELECTED event starts a reload.
            if (evt.getStateChange() == ItemEvent.SELECTED) {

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
                        synchronized (zakljucavanje) {
                        PostaviTimer pst = new PostaviTimer();
                        pst.postaviTimer();
                        // Tab 0 shows the timer's component while objects load. Setting null first
                        // detaches the previous component before the new one is placed.
                        jTabbedPane1.setComponentAt(0, null);
                        jTabbedPane1.setComponentAt(0, pst.getPoruka());
                        // The selected index is read inside the locked thread, and it must stay a
                        // valid index into idSubjekt. The two lists are filled in step by
                        // napuniSubjekte.
                        izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                        selectujObjekt = 0;
                        // napuniObjekte takes zakljucavanje again. Java monitors are reentrant, so
                        // this thread, which already holds the lock, does not block.
                        napuniObjekte(izabranSubjekt);
                        selectujObjekt = 1;
                        pst.zaustaviTimer();
                        // Restores the tabela1 placeholder on tab 0, discarding any table loaded
                        // before the subject change.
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
    }

    /**
     * Resetting the flag makes the next key press in this field trigger the caret jump once more.
     */
    private void datumLageraFocusGained(FocusEvent evt) {
        prviDatLag = 0;
    }

    /**
     * On the first key press after focus, the Robot presses and releases Home, then replays the
     * same key code. The original event is not consumed.
     */
    private void datumLageraKeyPressed(KeyEvent evt) {
        if (prviDatLag == 0) {
            Robot robot;
            try {
                robot = new Robot();
                robot.keyPress(KeyEvent.VK_HOME);
                robot.keyRelease(KeyEvent.VK_HOME);
                robot.keyPress(evt.getKeyCode());
                robot.keyRelease(evt.getKeyCode());
                // The flag is set while this handler still runs. The Robot's replayed press
                // therefore finds the flag at 1 and does not start the sequence again.
                prviDatLag = 1;
            } catch (AWTException ex) {
                Logger.getLogger(TrebovanjeProdato.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Same reset as for datumLagera, for the first period date.
     */
    private void prviDatumFocusGained(FocusEvent evt) {
        prviPrviDat = 0;
    }

    /**
     * Same Home-and-replay sequence as datumLageraKeyPressed, guarded by prviPrviDat.
     */
    private void prviDatumKeyPressed(KeyEvent evt) {
        if (prviPrviDat == 0) {
            Robot robot;
            try {
                robot = new Robot();
                robot.keyPress(KeyEvent.VK_HOME);
                robot.keyRelease(KeyEvent.VK_HOME);
                robot.keyPress(evt.getKeyCode());
                robot.keyRelease(evt.getKeyCode());
                prviPrviDat = 1;
            } catch (AWTException ex) {
                Logger.getLogger(TrebovanjeProdato.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Same reset, for the second period date.
     */
    private void drugiDatumFocusGained(FocusEvent evt) {
        prviDrugiDat = 0;
    }

    /**
     * Same Home-and-replay sequence, guarded by prviDrugiDat. drugiDatum is also the end date of
     * the card query.
     */
    private void drugiDatumKeyPressed(KeyEvent evt) {
        if (prviDrugiDat == 0) {
            Robot robot;
            try {
                robot = new Robot();
                robot.keyPress(KeyEvent.VK_HOME);
                robot.keyRelease(KeyEvent.VK_HOME);
                robot.keyPress(evt.getKeyCode());
                robot.keyRelease(evt.getKeyCode());
                prviDrugiDat = 1;
            } catch (AWTException ex) {
                Logger.getLogger(TrebovanjeProdato.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    /**
     * The widget fields are assigned in initComponents. Listeners and the background threads reach
     * them through these fields.
     */
    private DateControl datumLagera;
    private DateControl drugiDatum;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    /**
     * The combos are raw-typed and hold Strings. Subject names, "sifra-naziv" object labels and
     * manufacturer names are added by the napuni methods.
     */
    private JComboBox jComboBox1;
    private JComboBox jComboBox6;
    private JComboBox jComboBox7;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabelVreme;
    private JPanel jPanel1;
    private JTabbedPane jTabbedPane1;
    private DateControl prviDatum;

    /**
     * Same flow as button 1, but loads through napuniTabeluSvi.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Trebovanje, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Trebovanje...");
                synchronized (zakljucavanje) {
                napuniTabeluSvi();
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Same flow as button 1, but loads through napuniTabeluAdresa, which adds an address column.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Trebovanje, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Trebovanje...");
                synchronized (zakljucavanje) {
                napuniTabeluAdresa();
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    //procedura napuniTabelu
    //tabelu smesta na tab 0 i cini ga aktivnim
    public void napuniTabelu() {
        // DateControl returns java.util.Date. Converting to java.sql.Date makes the string
        // concatenation below produce yyyy-mm-dd text. A cleared field becomes null here.
        java.sql.Date datuml = datumLagera.getDate() == null ? null : new java.sql.Date(datumLagera.getDate().getTime());
        java.sql.Date datump = prviDatum.getDate() == null ? null : new java.sql.Date(prviDatum.getDate().getTime());
        java.sql.Date datumk = drugiDatum.getDate() == null ? null : new java.sql.Date(drugiDatum.getDate().getTime());
        // All three dates are required. If any is null, nothing is queried and a message dialog is
        // shown instead.
        if ((datuml != null) && (datump != null) && (datumk != null)) {

            // The time label is reset to black "Vreme:" during the load. It turns red with the
            // elapsed text once the table is built.
            PostaviTimer pst = new PostaviTimer();
            pst.postaviTimer();
            jLabelVreme.setForeground(Color.black);
            jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
            jLabelVreme.setText("Vreme:");
            // The tab title carries the selected object's label, for example "Trebovanje
            // [12-Name]".
            jTabbedPane1.setTitleAt(0, "Trebovanje [" + jComboBox6.getSelectedItem() + "]");

            // Selecting tab 0 with the timer's component shows progress until iztTabela replaces
            // it.
            jTabbedPane1.setComponentAt(0, pst.getPoruka());
            jTabbedPane1.setSelectedIndex(0);

            // Both ids are looked up by combo index in the parallel lists. Index 0 of jComboBox7
            // gives id 0, the "Svi Proizvodjaci" entry. An index of -1, meaning nothing selected,
            // would make get throw.
            objektId = idObjekt.get(jComboBox6.getSelectedIndex());
            proizvodjaciId = idProizvodjac.get(jComboBox7.getSelectedIndex());
            // Thirteen columns in this order: Id, Šifra, Naziv, Jmer, VPcena, MPcena, Izlaz,
            // IzlazVred, Stanje, StanjeVred, Razlika, Proizvodjac, K. The five function arguments
            // are the two ids and the three dates, each date in quotes.
            String query = "SELECT s_id_artikla as \"Id\", " +
                    "s_sifra_artikla as \"Šifra\", " +
                    "s_naziv_artikla as \"Naziv\", " +
                    "s_jed_mere as \"Jmer\", " +
                    "s_vpcena as \"VPcena\", " +
                    "s_mpcena as \"MPcena\", " +
                    "s_prodato as \"Izlaz\", " +
                    "s_prodato_vrednost as \"IzlazVred\", " +
                    "s_stanje as \"Stanje\", " +
                    "s_stanje_vrednost as \"StanjeVred\", " +
                    "s_razlika as \"Razlika\", " +
                    "s_proizvodjac as \"Proizvodjac\", " +
                    "s_kartica as \"K\" " +
                    "FROM trebovanje_prodaja(" + objektId + "," + proizvodjaciId + ",'" + datuml + "','" + datump + "','" + datumk + "')";
            // Prints the full SQL to standard output before the table is built.
            System.out.println(query);
            //niz za zbir
            Boolean[] zbir = new Boolean[13];
            // One flag per selected column, all false by default. Array positions must match the
            // 13 query columns.
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            }
            // True at 2 (Naziv) and at 6 through 10 (Izlaz, IzlazVred, Stanje, StanjeVred,
            // Razlika).
            zbir[2] = true;
            zbir[6] = true;
            zbir[7] = true;
            zbir[8] = true;
            zbir[9] = true;
            zbir[10] = true;
            //niz za razliku
            String[] razlika = new String[13];
            // One empty string per column; no column gets a razlika entry in this table.
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            }
            // The header uses the locale's default date format, unlike the yyyy-mm-dd text in the
            // query. It is kept in zaglavlje for the card and detail views.
            zaglavlje = "Trebovanje robe prodaja: " +
                    jComboBox6.getSelectedItem().toString() + "\n" +
                    "Lager: " +
                    DateFormat.getDateInstance().format(datuml) + " " +
                    "Period:" +
                    DateFormat.getDateInstance().format(datump) + "-" +
                    DateFormat.getDateInstance().format(datumk);
            // Column 0 is the Id column, s_id_artikla.
            int[] pozicijaPkey = {0}; // TablaModel pkey
            String[] klasaDetalj = {"api.ArtikalDetalj"};
            String jasperFile = "report/templates/roba/TrebovanjeProdajaJTable.jrxml";
            String xslFile = "xsl/TrebovanjeRobe.xls";
            // The report template and the spreadsheet path are passed along with the column
            // arrays. This panel is passed as well.
            iztTabela = new IzvestajiTabela(query, zaglavlje, TrebovanjeProdato.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
            // Tab 0 is the one selected above, so the finished table replaces the timer component
            // in view.
            jTabbedPane1.setComponentAt(0, iztTabela);
            pst.zaustaviTimer();
            jLabelVreme.setForeground(Color.red);
            jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
            // Red text marks a finished load, followed by the value from getPrikaziVreme.
            jLabelVreme.setText("Vreme:" + pst.getPrikaziVreme());
            StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");

        } else {
            // Reached when any of the three dates is empty. The tabs and the time label are left
            // as they were.
            NotifyDescriptor d = new NotifyDescriptor.Message("Morate uneto sva tri datuma !!!");
            DialogDisplayer.getDefault().notify(d);
        }
    }

    /**
     * Identical to napuniTabelu except that it queries trebovanje_prodaja_svi. The columns, flags,
     * header and templates are the same.
     */
    public void napuniTabeluSvi() {
        java.sql.Date datuml = datumLagera.getDate() == null ? null : new java.sql.Date(datumLagera.getDate().getTime());
        java.sql.Date datump = prviDatum.getDate() == null ? null : new java.sql.Date(prviDatum.getDate().getTime());
        java.sql.Date datumk = drugiDatum.getDate() == null ? null : new java.sql.Date(drugiDatum.getDate().getTime());
        if ((datuml != null) && (datump != null) && (datumk != null)) {

            PostaviTimer pst = new PostaviTimer();
            pst.postaviTimer();
            jLabelVreme.setForeground(Color.black);
            jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
            jLabelVreme.setText("Vreme:");
            jTabbedPane1.setTitleAt(0, "Trebovanje [" + jComboBox6.getSelectedItem() + "]");

            jTabbedPane1.setComponentAt(0, pst.getPoruka());
            jTabbedPane1.setSelectedIndex(0);

            // Same parallel-list lookup as in napuniTabelu. These values are also what the card
            // query reads later.
            objektId = idObjekt.get(jComboBox6.getSelectedIndex());
            proizvodjaciId = idProizvodjac.get(jComboBox7.getSelectedIndex());
            // Same 13 column aliases as napuniTabelu, so the flag positions below are unchanged.
            String query = "SELECT s_id_artikla as \"Id\", " +
                    "s_sifra_artikla as \"Šifra\", " +
                    "s_naziv_artikla as \"Naziv\", " +
                    "s_jed_mere as \"Jmer\", " +
                    "s_vpcena as \"VPcena\", " +
                    "s_mpcena as \"MPcena\", " +
                    "s_prodato as \"Izlaz\", " +
                    "s_prodato_vrednost as \"IzlazVred\", " +
                    "s_stanje as \"Stanje\", " +
                    "s_stanje_vrednost as \"StanjeVred\", " +
                    "s_razlika as \"Razlika\", " +
                    "s_proizvodjac as \"Proizvodjac\", " +
                    "s_kartica as \"K\" " +
                    "FROM trebovanje_prodaja_svi(" + objektId + "," + proizvodjaciId + ",'" + datuml + "','" + datump + "','" + datumk + "')";
            System.out.println(query);

            //niz za zbir
            Boolean[] zbir = new Boolean[13];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            }
            // True at 2 (Naziv) and at 6 through 10, as in napuniTabelu.
            zbir[2] = true;
            zbir[6] = true;
            zbir[7] = true;
            zbir[8] = true;
            zbir[9] = true;
            zbir[10] = true;
            //niz za razliku
            String[] razlika = new String[13];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            }
            zaglavlje = "Trebovanje robe prodaja: " +
                    jComboBox6.getSelectedItem().toString() + "\n" +
                    "Lager: " +
                    DateFormat.getDateInstance().format(datuml) + " " +
                    "Period:" +
                    DateFormat.getDateInstance().format(datump) + "-" +
                    DateFormat.getDateInstance().format(datumk);
            int[] pozicijaPkey = {0}; // TablaModel pkey
            String[] klasaDetalj = {"api.ArtikalDetalj"};
            String jasperFile = "report/templates/roba/TrebovanjeProdajaJTable.jrxml";
            String xslFile = "xsl/TrebovanjeRobe.xls";
            // Same arguments as napuniTabelu. Only the query's source function differs.
            iztTabela = new IzvestajiTabela(query, zaglavlje, TrebovanjeProdato.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
            jTabbedPane1.setComponentAt(0, iztTabela);
            pst.zaustaviTimer();
            jLabelVreme.setForeground(Color.red);
            jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
            jLabelVreme.setText("Vreme:" + pst.getPrikaziVreme());
            StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");

        } else {
            NotifyDescriptor d = new NotifyDescriptor.Message("Morate uneto sva tri datuma !!!");
            DialogDisplayer.getDefault().notify(d);
        }
    }

    /**
     * Queries trebovanje_prodaja_svi like napuniTabeluSvi, but adds an address column and uses its
     * own report template.
     */
    public void napuniTabeluAdresa() {
        java.sql.Date datuml = datumLagera.getDate() == null ? null : new java.sql.Date(datumLagera.getDate().getTime());
        java.sql.Date datump = prviDatum.getDate() == null ? null : new java.sql.Date(prviDatum.getDate().getTime());
        java.sql.Date datumk = drugiDatum.getDate() == null ? null : new java.sql.Date(drugiDatum.getDate().getTime());
        if ((datuml != null) && (datump != null) && (datumk != null)) {

            PostaviTimer pst = new PostaviTimer();
            pst.postaviTimer();
            jLabelVreme.setForeground(Color.black);
            jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
            jLabelVreme.setText("Vreme:");
            jTabbedPane1.setTitleAt(0, "Trebovanje [" + jComboBox6.getSelectedItem() + "]");

            jTabbedPane1.setComponentAt(0, pst.getPoruka());
            jTabbedPane1.setSelectedIndex(0);

            objektId = idObjekt.get(jComboBox6.getSelectedIndex());
            proizvodjaciId = idProizvodjac.get(jComboBox7.getSelectedIndex());
            // The "Adr" column is inserted at position 2. Every later column shifts right by one,
            // giving 14 columns: Naziv moves to 3 and K to 13.
            String query = "SELECT s_id_artikla as \"Id\", " +
                    "s_sifra_artikla as \"Šifra\", " +
                    "s_adresa as \"Adr\", " +
                    "s_naziv_artikla as \"Naziv\", " +
                    "s_jed_mere as \"Jmer\", " +
                    "s_vpcena as \"VPcena\", " +
                    "s_mpcena as \"MPcena\", " +
                    "s_prodato as \"Izlaz\", " +
                    "s_prodato_vrednost as \"IzlazVred\", " +
                    "s_stanje as \"Stanje\", " +
                    "s_stanje_vrednost as \"StanjeVred\", " +
                    "s_razlika as \"Razlika\", " +
                    "s_proizvodjac as \"proizvodjac\", " +
                    "s_kartica as \"K\" " +
                    "FROM trebovanje_prodaja_svi(" + objektId + "," + proizvodjaciId + ",'" + datuml + "','" + datump + "','" + datumk + "')";
            System.out.println(query);
            //niz za zbir
            Boolean[] zbir = new Boolean[14];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            }
            // The same columns as in the 13-column tables, each shifted by one: 3 (Naziv) and 7
            // through 11 (Izlaz through Razlika).
            zbir[3] = true;
            zbir[7] = true;
            zbir[8] = true;
            zbir[9] = true;
            zbir[10] = true;
            zbir[11] = true;
            //niz za razliku
            String[] razlika = new String[14];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            }
            zaglavlje = "Trebovanje robe prodaja: " +
                    jComboBox6.getSelectedItem().toString() + "\n" +
                    "Lager: " +
                    DateFormat.getDateInstance().format(datuml) + " " +
                    "Period:" +
                    DateFormat.getDateInstance().format(datump) + "-" +
                    DateFormat.getDateInstance().format(datumk);
            int[] pozicijaPkey = {0}; // TablaModel pkey
            String[] klasaDetalj = {"api.ArtikalDetalj"};
            // The address variant has its own report template; the spreadsheet path is the same as
            // in the other two loaders.
            String jasperFile = "report/templates/roba/TrebovanjeProdajaAdresaJTable.jrxml";
            String xslFile = "xsl/TrebovanjeRobe.xls";
            iztTabela = new IzvestajiTabela(query, zaglavlje, TrebovanjeProdato.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
            jTabbedPane1.setComponentAt(0, iztTabela);
            pst.zaustaviTimer();
            jLabelVreme.setForeground(Color.red);
            jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
            jLabelVreme.setText("Vreme:" + pst.getPrikaziVreme());
            StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");

        } else {
            NotifyDescriptor d = new NotifyDescriptor.Message("Morate uneto sva tri datuma !!!");
            DialogDisplayer.getDefault().notify(d);
        }
    }

    /**
     * Refills the subject combo, then the object and manufacturer combos, and selects the first
     * entry in each. Tab 0 shows the timer's component in the meantime.
     */
    public void napuniSubjekte() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // Detach tab 0's current component first, then show the timer's component while the
        // queries run.
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        // Disables jComboBox1ItemStateChanged while items are removed and added.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        // Lists the subjects that own a profit center with at least one object among the ids
        // returned by get_uniq_objekt_dokumenta_transakcije(), ordered by short name.
        String upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, subjekti.subjekti_sifra as sifra, subjekti.mesto  " +
                "FROM subjekti  " +
                "WHERE subjekti.subjekti_id IN  " +
                "(SELECT profitni_centri.subjekti_id  " +
                "FROM profitni_centri  " +
                "WHERE profitni_centri.profitni_centri_id IN  " +
                "(SELECT objekti.profitni_centri_id  " +
                "FROM objekti  " +
                "WHERE objekti.objekti_id IN  " +
                "(SELECT * from get_uniq_objekt_dokumenta_transakcije()))) ORDER BY naziv";
        ResultSet rest;
        try {
            rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                // The id and the name are added in step, which keeps idSubjekt index-aligned with
                // jComboBox1.
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }
            // If the query returned no rows, selecting index 0 throws IllegalArgumentException;
            // that exception is caught below together with the SQL errors.
            jComboBox1.setSelectedIndex(0);
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            selectujSubjekt = 1;
            selectujObjekt = 0;
            // Fills the objects for the first subject. The manufacturers do not depend on the
            // subject.
            napuniObjekte(izabranSubjekt);
            napuniProizvodjace();
            // napuniObjekte adds a placeholder when it finds no rows, so index 0 normally exists
            // here. If its query failed, the combo is empty and this call throws
            // IllegalArgumentException, which the catch below handles.
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            jComboBox7.setSelectedIndex(0);
            izabranProizvodjac = idProizvodjac.get(jComboBox7.getSelectedIndex());
            // If an exception is caught earlier, the flags set here are not reached.
            // selectujSubjekt then stays 0, and subject changes are ignored.
            selectujObjekt = 1;
        } catch (SQLException | IllegalArgumentException ex) {
            Logger.getLogger(TrebovanjeProdato.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Runs after success or a caught failure, so tab 0 ends on the tabela1 placeholder either
        // way.
        pst.zaustaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, tabela1);
    }

    /**
     * Fills jComboBox6 and idObjekt with the objects of the given subject, restricted to ids from
     * get_uniq_objekt_dokumenta_transakcije() and ordered by object code.
     */
    public void napuniObjekte(int subjektId) {
        // Reentrant lock. The callers in this class already hold zakljucavanje, so taking it again
        // here does not block them.
        synchronized (zakljucavanje) {
        jComboBox6.removeAllItems();
        idObjekt.clear();
        String upit = "SELECT objekti.objekti_id, objekti.naziv, objekti.objekti_sifra " +
                "FROM objekti, profitni_centri " +
                "WHERE objekti.objekti_id IN  " +
                "(SELECT * FROM  get_uniq_objekt_dokumenta_transakcije()) " +
                "AND objekti.profitni_centri_id = profitni_centri.profitni_centri_id " +
                "AND profitni_centri.subjekti_id = " + subjektId + " ORDER BY objekti.objekti_sifra";
        ResultSet rest;
        try {
            rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            int imaslog = 0;
            while (rest.next()) {
                idObjekt.add(rest.getInt("objekti_id"));
                // The label joins code and name with a dash; for example, code 12 and name "Main"
                // give "12-Main".
                String sobj = rest.getInt("objekti_sifra") + "-" + rest.getString("naziv");
                jComboBox6.addItem(sobj);
                imaslog = 1;
            }
            // When no rows come back, a single placeholder item with id 0 keeps index 0 valid for
            // the setSelectedIndex(0) call in napuniSubjekte.
            if (imaslog == 0) {
                idObjekt.add(0);
                jComboBox6.addItem("0-Nema Objekata za trebovanje");
            }
        } catch (SQLException ex) {
            Logger.getLogger(TrebovanjeProdato.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Moving focus to the stock date also fires its focus listener, which resets prviDatLag.
        datumLagera.requestFocus();
        }
    }

    /**
     * Has no lock of its own. napuniSubjekte calls it while holding zakljucavanje.
     */
    public void napuniProizvodjace() {
        jComboBox7.removeAllItems();
        idProizvodjac.clear();
        // Id 0 goes first, paired with the "Svi Proizvodjaci" item, so index 0 of both the list
        // and the combo always exists.
        idProizvodjac.add(0);
        jComboBox7.addItem("Svi Proizvodjaci");
        String upit = "SELECT artikli_proizvodjaci.proizvodjaci_id, artikli_proizvodjaci.naziv FROM artikli_proizvodjaci ORDER BY artikli_proizvodjaci.naziv";
        ResultSet rest;
        try {
            rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            int imaslog = 0;
            while (rest.next()) {
                idProizvodjac.add(rest.getInt("proizvodjaci_id"));
                jComboBox7.addItem(rest.getString("naziv"));
                imaslog = 1;
            }
            // With no manufacturer rows, a second item with id 0 is added. Both index 0 and index
            // 1 then map to id 0.
            if (imaslog == 0) {
                idProizvodjac.add(0);
                jComboBox7.addItem("Nema Proizvodjača");
            }
        } catch (SQLException ex) {
            Logger.getLogger(TrebovanjeProdato.class.getName()).log(Level.SEVERE, null, ex);
        }
        datumLagera.requestFocus();
    }

    /**
     * Builds the card query for the article key primKeyDetalj and the object of the last table
     * load. The period runs from the date returned by ParametriNadzor.uzmiPocetniDatum to
     * drugiDatum.
     */
    public String getUpitKartica() {
        java.sql.Date datump = new java.sql.Date(ParametriNadzor.uzmiPocetniDatum().getTime());
        // drugiDatum must hold a date. There is no null check here, so an empty field makes
        // getTime throw NullPointerException.
        java.sql.Date datumk = new java.sql.Date(drugiDatum.getDate().getTime());
        // The key is wrapped in parentheses and passed as a quoted text argument; for example, key
        // 42 becomes '(42)' in the query.
        String grupaArtikals = "(" + primKeyDetalj + ")";

        // Twelve columns, Id through D, ordered by o_datum. The flag positions in prikaziKartica
        // depend on this order.
        upitKartica = "SELECT " +
                "o_transakcije_id as \"Id\"," +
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
                "FROM kartica_artikal_java(" + objektId + ",'" + grupaArtikals + "','" + datump + "','" + datumk + "') ORDER BY o_datum";
        return upitKartica;

    }

    /**
     * Builds the card table for primKeyDetalj on tab 1 and selects that tab. It reuses zaglavlje
     * from the last table load as the header.
     */
    public void prikaziKartica() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        StatusDisplayer.getDefault().setStatusText("Kartica - tabela");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);
        //niz za zbir
        Boolean[] zbir = new Boolean[12];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // True at 2 (Opis), 3 (Duguje), 4 (Potrazuje), 6 (Vrednost), 7 (Stanje) and 10 (FinRaz).
        zbir[2] = true;
        zbir[3] = true;
        zbir[4] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[10] = true;
        //niz za razliku
        String[] razlika = new String[12];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // Column 7 (Stanje) carries "3,4", naming columns 3 (Duguje) and 4 (Potrazuje). All other
        // columns keep an empty entry.
        razlika[7] = "3,4";
        int[] pozicijaPkey = {99}; // TablaModel pkey
        String[] klasaDetalj = {""};
        // Unlike the requisition tables, this call passes no report template or spreadsheet path.
        iztTabelaKartica = new IzvestajiTabela(getUpitKartica(), zaglavlje, TrebovanjeProdato.class, this, zbir, razlika, pozicijaPkey, klasaDetalj);
        // The tab title shows the key the card was built for, for example "K-Kartica [42]".
        jTabbedPane1.setTitleAt(1, "K-Kartica [" + primKeyDetalj + "]");
        jTabbedPane1.setComponentAt(1, iztTabelaKartica);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Builds the detail query from detalj_dokumenta_transakcije_java for primKeyDetalj. This is
     * the same key the card uses.
     */
    public String getUpitDetalj() {

        upitDetalj = "SELECT " +
                "o_transakcije_id as \"Id Transakcije\"," +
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
                "o_niv_tarife_id  as \"Nivelacija Tarifa ID\"," +
                "o_kasa_string    as \"Kasa dobavljac\"," +
                "o_neto_cena      as \"Neto cena\"," +
                "o_vrednost_kasa  as \"Vrednost kasa\" " +
                "FROM " + "detalj_dokumenta_transakcije_java(" + primKeyDetalj + ")";
        // The query is also stored in upitDetalj before it is returned.
        return upitDetalj;
    }

    /**
     * Sets the key that the card and detail views read. Call it before prikaziKartica or
     * prikaziDetalj, since both use the current value.
     */
    public void setPrimKey(int primKey) {
        primKeyDetalj = primKey;
    }

    /**
     * Shows the detail for primKeyDetalj on tab 2. The timer's component is shown there until the
     * IzvestajiDetalj view replaces it.
     */
    public void prikaziDetalj() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(2, pst.getPoruka());
        jTabbedPane1.setTitleAt(2, "Detalj [" + primKeyDetalj + "]");
        jTabbedPane1.setSelectedIndex(2);
        // The detail view gets the current zaglavlje, the header from the last table load, and
        // this panel.
        iztDetalj = new IzvestajiDetalj(getUpitDetalj(), zaglavlje, TrebovanjeProdato.class, this);
        jTabbedPane1.setComponentAt(2, iztDetalj);
        pst.zaustaviTimer();
    }
}
