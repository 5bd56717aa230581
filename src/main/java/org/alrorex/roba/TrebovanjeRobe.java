/*
 * Swing panel that builds stock requisition reports from database functions and shows them in four
 * tabs: Trebovanje, K-Kartica, D-Detalj and Trebovanje MP. On construction it fills the filter
 * combos, sets all three date fields to today and loads subjects, their objects and the
 * manufacturers on a background thread. Each of the four buttons starts a thread that reads the
 * selected ids and dates, joins them into a SELECT over a stored function and hands that query to
 * IzvestajiTabela, whose component replaces a timer placeholder in the target tab. All of these
 * background loads hold one shared lock, so they run one at a time. The K and D views reuse the
 * object id and header text left by the last requisition load, plus a key set through setPrimKey.
 */
package org.alrorex.roba;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.ProgressMonitor;

import org.alrorex.api.Konekcija;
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

/**
 * State is shared through fields. Three id lists mirror their combos. objektId, zaglavlje and
 * primKeyDetalj carry values from one load to later K and D views. Int flags decide whether
 * listeners and key handlers act.
 */
public class TrebovanjeRobe extends JPanel { 

    /**
     * iztTabela is replaced by each of the four requisition loads, iztTabelaKartica by
     * prikaziKartica and iztDetalj by prikaziDetalj.
     */
    IzvestajiTabela iztTabela, iztTabelaKartica;
    IzvestajiDetalj iztDetalj;
    /**
     * Header text built by the last requisition load. prikaziKartica and prikaziDetalj pass it on
     * unchanged, so before any button load it is still null.
     */
    private String zaglavlje;
    /**
     * Becomes 1 only once napuniSubjekte has filled and selected jComboBox1. While it is 0, the
     * subject listener starts no reload.
     */
    private int selectujSubjekt = 0;
    private int selectujObjekt = 0;
    private int izabranSubjekt = 0;
    private int izabranProizvodjac = 0;
    private int izabranObjekt = 0;
    private String upitDetalj, upitKartica;
    /**
     * Key stored by setPrimKey. getUpitKartica wraps it as the second argument of
     * kartica_artikal_java, and getUpitDetalj passes it to detalj_dokumenta_transakcije_java, so
     * it must be set before each K or D view.
     */
    private int primKeyDetalj;
    /**
     * Object id taken from jComboBox6 by the last requisition load. getUpitKartica reuses it, so
     * the K tab shows that object even if jComboBox6 has changed since.
     */
    private int objektId;
    private int subjektiId;
    public Rectangle bounds;
    private int proizvodjaciId;
    /**
     * One flag per date field: 0 after the field gains focus, 1 once the first key press has been
     * sent back to the start of the field.
     */
    private int prviDatLag = 0;
    private int prviPrviDat = 0, prviDrugiDat = 0;
    /**
     * inicijalizacija ArrayList za subjekte i za objekte
     */
    private ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    /**
     * Parallel to jComboBox6: position i holds the database id of combo item i, so the combo's
     * selected index looks up the id directly.
     */
    private ArrayList<Integer> idObjekt = new ArrayList<Integer>();
    /**
     * Parallel to jComboBox7. After napuniProizvodjace, position 0 always holds id 0 for the "Svi
     * Proizvodjaci" entry.
     */
    private ArrayList<Integer> idProizvodjac = new ArrayList<Integer>();
    /**
     * Held by the background threads while they refill or read the id lists, combos and tabs.
     */
    private final Object zakljucavanje = new Object();
    /**
     * promenjljive za kategorije popisa
     */
    private static final String SVA = "Sva Stanja";
    private static final String RAZLICITO = "Različita od nule";
    private static final String VECE = "Veća od nule";
    private static final String MANJE = "Manja od nule";
    private static final String MINIMUM = "Manja od minimuma";
    private static final String MAXIMUM = "Veća od maximuma";
    private static final String BEZTREB = "Bez naručivanja";
    private static final String SATREB = "Sa naručivanjem";
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    static int counter = 0;
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    private int primKeyArtikal;
    /**
     * Placeholder texts shown in the four tabs until a report component replaces them.
     * napuniSubjekte and the subject listener put tabela1 back into tab 0 after their timer
     * placeholder.
     */
    String praznostr1 = "Ovde će biti prikazano\n" +
                        "trebovanje robe\n" +
                        "klikom na dugme tabela\n" +
                        "- - - - - - - - -\n";
    String praznostr2 = "Ovde će biti prikazana\n" +
                        "kartica artikla\n" +
                        "duplim klikom na K\n" +
                        "- - - - - - - - -\n";
    String praznostr3 = "Ovde će biti prikazan\n" +
                        "detalj kartice\n" +
                        "duplim klikom na D\n" +
                        "- - - - - - - - -\n";
    String praznostr4 = "Ovde će biti prikazano\n" +
                        "trebovanje sa uključenom\n" +
                        "maloprodajom\n" +
                        "duplim klikom na D\n" +
                        "- - - - - - - - -\n";
    /**
     * These text areas are the initial components of tabs 0 to 3, in that order.
     */
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    JTextArea tabela3 = new JTextArea(praznostr3);
    JTextArea tabela4 = new JTextArea(praznostr4);

    /**
     * Returns once the controls are built. Subjects, objects and manufacturers arrive later from a
     * background thread, so the combos can still be empty right after construction.
     */
    public TrebovanjeRobe() {
        jBinit();
    }

    private void jBinit() {

        pbar = new ProgressMonitor(null, "Otvaranje Tabele", "Inicijalizacija . . .", 0, 100);
        initComponents();
        // Each date starts as today, so the "all three dates" check in the load methods passes
        // until the user clears a field.
        datumLagera.setDate(new Date());
        prviDatum.setDate(new Date());
        drugiDatum.setDate(new Date());
        jComboBox3.removeAllItems();
        // The position of each label in jComboBox3 is the number sent to the database as the
        // filter: SVA 0, RAZLICITO 1, VECE 2, MANJE 3, MINIMUM 4, MAXIMUM 5. Reordering these
        // calls changes what each label requests.
        jComboBox3.addItem(SVA);
        jComboBox3.addItem(RAZLICITO);
        jComboBox3.addItem(VECE);
        jComboBox3.addItem(MANJE);
        jComboBox3.addItem(MINIMUM);
        jComboBox3.addItem(MAXIMUM);
        jComboBox5.removeAllItems();
        // BEZTREB gets index 0 and SATREB index 1. That index is passed as the fourth argument of
        // the requisition functions.
        jComboBox5.addItem(BEZTREB);
        jComboBox5.addItem(SATREB);
        // Every other method addresses tabs by index: 0 for the plain requisition, 1 for K, 2 for
        // D, 3 for the MP and below-minimum views. Inserting a tab ahead of these would shift
        // every setTitleAt and setComponentAt call.
        jTabbedPane1.addTab("Trebovanje", tabela1 );
        jTabbedPane1.addTab("K-Kartica", tabela2 );
        jTabbedPane1.addTab("D-Detalj", tabela3 );
        jTabbedPane1.addTab("Trebovanje MP", tabela4 );

        // The database loading runs off the event thread so the panel appears before the queries
        // end. The NetBeans progress handle shows activity in the status area meanwhile.
        Runnable run = new Runnable() {

            @Override
            public void run() {
                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Subjekti...");
                // Holding the lock here means a button click that comes during start-up waits
                // until the id lists and combos are filled.
                synchronized (zakljucavanje) {
                napuniSubjekte();
                }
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
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private org.openswing.swing.client.DateControl datumLagera;
    private org.openswing.swing.client.DateControl drugiDatum;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JComboBox jComboBox3;
    private javax.swing.JComboBox jComboBox5;
    private javax.swing.JComboBox jComboBox6;
    private javax.swing.JComboBox jComboBox7;
    private javax.swing.JLabel jLabelVreme;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTabbedPane jTabbedPane1;
    private org.openswing.swing.client.DateControl prviDatum;
    // End of variables declaration//GEN-END:variables

    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jComboBox1 = new javax.swing.JComboBox<>();
        jComboBox6 = new javax.swing.JComboBox<>();
        jButton1 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jComboBox3 = new javax.swing.JComboBox<>();
        jComboBox5 = new javax.swing.JComboBox<>();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jComboBox7 = new javax.swing.JComboBox<>();
        datumLagera = new org.openswing.swing.client.DateControl();
        prviDatum = new org.openswing.swing.client.DateControl();
        drugiDatum = new org.openswing.swing.client.DateControl();
        jButton4 = new javax.swing.JButton();
        jLabelVreme = new javax.swing.JLabel();

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        jComboBox1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton1.setText("1");
        jButton1.setToolTipText("<html>Trebovanje robe<br>\n" +
                "minimum, maximum</html>");
        jButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton2.setText("2");
        jButton2.setToolTipText("<html>Trebovanje robe<br>\n" +
                "uključena maloprodaja<br>\n" +
                "minimum, maximum</html>");
        jButton2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton3.setText("3");
        jButton3.setToolTipText("<html>Trebovanje robe<br>\n" +
                "uključena maloprodaja<br>\n" +
                "minimum, maximum<br>\n" +
                "nije unet</html>");
        jButton3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        datumLagera.setToolTipText("<html>Datum lagera</html>");
        datumLagera.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                datumLageraFocusGained(evt);
            }
        });
        datumLagera.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                datumLageraKeyPressed(evt);
            }
        });

        prviDatum.setToolTipText("<html>Početni datum<br>\n" +
        "realizacije</html>");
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

        drugiDatum.setToolTipText("<html>Krajnji datum<br>\n" +
        "realizacije<htmlr>");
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

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton4.setText("4");
        jButton4.setToolTipText("<html>Pregled robe koja je<br>\n" +
        "ispod zadatog minimuma<br>\n" +
        "na svim objektima na kojima je<br>\n" +
        "unešen minimum</html>");
        jButton4.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jLabelVreme.setText(org.openide.util.NbBundle.getMessage(TrebovanjeRobe.class, "TrebovanjeRobe.jLabelVreme.text")); // NOI18N

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jComboBox7, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jComboBox1, 0, 241, Short.MAX_VALUE))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, 232, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(datumLagera, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(prviDatum, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(drugiDatum, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox3, javax.swing.GroupLayout.PREFERRED_SIZE, 156, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jComboBox5, javax.swing.GroupLayout.PREFERRED_SIZE, 114, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jButton1)
                                .addGap(0, 0, 0)
                                .addComponent(jButton2)
                                .addGap(0, 0, 0)
                                .addComponent(jButton3)
                                .addGap(0, 0, 0)
                                .addComponent(jButton4)
                                .addGap(0, 0, 0)
                                .addComponent(jLabelVreme)))
                        .addGap(0, 0, 0)))
                .addGap(0, 0, 0))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jComboBox1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jComboBox6, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(datumLagera, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jComboBox7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jComboBox3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jComboBox5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButton1)
                            .addComponent(jButton2)
                            .addComponent(jButton3)
                            .addComponent(jButton4)
                            .addComponent(jLabelVreme)))
                    .addComponent(prviDatum, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(drugiDatum, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 142, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        add(jPanel1);
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed

        // Each button runs its query on a new thread. Clicking twice starts two loads; the second
        // waits for the lock until the first has written the tab and fields.
        Runnable run = new Runnable() {

            @Override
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
                synchronized (zakljucavanje) {
                napuniTabelu();
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();

    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Reloads the object combo for the newly chosen subject on a background thread. The
     * manufacturer list is left as it is.
     */
    private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox1ItemStateChanged

        // A selection change fires DESELECTED for the old item and SELECTED for the new one, so
        // reacting only to SELECTED gives one reload per change. The flag check drops the events
        // fired while napuniSubjekte fills the combo.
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
                        synchronized (zakljucavanje) {
                        // A timer placeholder fills tab 0 during the reload, and tabela1 goes back
                        // at the end. Any requisition table shown in tab 0 is therefore replaced
                        // by the placeholder text and has to be loaded again with button 1.
                        PostaviTimer pst = new PostaviTimer();
                        pst.postaviTimer();
                        jTabbedPane1.setComponentAt(0, null);
                        jTabbedPane1.setComponentAt(0, pst.getPoruka());
                        // This runs only after the thread gets the lock, so the index read is the
                        // combo selection at that moment, not at the time of the event.
                        izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex()).intValue();
                        selectujObjekt = 0;
                        // napuniObjekte synchronizes on the same lock again. Java monitors are
                        // reentrant, so this thread does not block on itself.
                        napuniObjekte(izabranSubjekt);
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
    }//GEN-LAST:event_jComboBox1ItemStateChanged

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed

        Runnable run = new Runnable() {

            @Override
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
                synchronized (zakljucavanje) {
                napuniTabeluMp();
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();


    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed

        Runnable run = new Runnable() {

            @Override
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
                synchronized (zakljucavanje) {
                napuniTabeluMpBezMinMax();
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();

    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Each time the field gains focus, the first-key redirection is armed again.
     */
    private void datumLageraFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_datumLageraFocusGained

        prviDatLag = 0;

    }//GEN-LAST:event_datumLageraFocusGained

    private void datumLageraKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_datumLageraKeyPressed

        // na prvi pritisak tastera kursor se vraca na pocetak polja
        if (prviDatLag == 0) {
            try {
                // new Robot throws AWTException when the platform does not allow synthetic input.
                // In that case the flag stays 0 and the next key press tries again.
                Robot robot = new Robot();
                robot.keyPress(KeyEvent.VK_HOME);
                robot.keyRelease(KeyEvent.VK_HOME);
                // The key is pressed again through Robot after HOME, so it lands at the start of
                // the field. Each synthetic press is followed by its release.
                robot.keyPress(evt.getKeyCode());
                robot.keyRelease(evt.getKeyCode());
                // Because the flag is set before this handler returns, the following presses,
                // including the ones Robot just queued, are not redirected again until focus
                // leaves and returns.
                prviDatLag = 1;

            } catch (AWTException ex) {
                Logger.getLogger(TrebovanjeProdato.class.getName()).log(Level.SEVERE, null, ex);
            }
        }


    }//GEN-LAST:event_datumLageraKeyPressed

    /**
     * Arms the first-key redirection for the start date of the realization range.
     */
    private void prviDatumFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_prviDatumFocusGained

        prviPrviDat = 0;

    }//GEN-LAST:event_prviDatumFocusGained

    /**
     * Same redirection as datumLageraKeyPressed, driven by prviPrviDat for the start date field.
     */
    private void prviDatumKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_prviDatumKeyPressed
        // na prvi pritisak tastera kursor se vraca na pocetak polja
        if (prviPrviDat == 0) {
            try {
                Robot robot = new Robot();
                robot.keyPress(KeyEvent.VK_HOME);
                robot.keyRelease(KeyEvent.VK_HOME);
                robot.keyPress(evt.getKeyCode());
                robot.keyRelease(evt.getKeyCode());
                prviPrviDat = 1;

            } catch (AWTException ex) {
                Logger.getLogger(TrebovanjeProdato.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_prviDatumKeyPressed

    /**
     * Arms the first-key redirection for the end date of the realization range.
     */
    private void drugiDatumFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_drugiDatumFocusGained

        prviDrugiDat = 0;

    }//GEN-LAST:event_drugiDatumFocusGained

    /**
     * Same redirection as datumLageraKeyPressed, driven by prviDrugiDat for the end date field.
     */
    private void drugiDatumKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_drugiDatumKeyPressed
        // na prvi pritisak tastera kursor se vraca na pocetak polja
        if (prviDrugiDat == 0) {
            try {
                Robot robot = new Robot();
                robot.keyPress(KeyEvent.VK_HOME);
                robot.keyRelease(KeyEvent.VK_HOME);
                robot.keyPress(evt.getKeyCode());
                robot.keyRelease(evt.getKeyCode());
                prviDrugiDat = 1;

            } catch (AWTException ex) {
                Logger.getLogger(TrebovanjeProdato.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_drugiDatumKeyPressed

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed

        Runnable run = new Runnable() {

            @Override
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
                synchronized (zakljucavanje) {
                napuniTabeluIspodMinimuma();
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();


    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * Builds the basic requisition in tab 0. The button handler calls it on a background thread
     * that holds the lock. It needs all three dates; if any is missing, it only shows a message
     * and changes nothing.
     */
    public void napuniTabelu() {

        // An empty date field gives null. Otherwise the value becomes a java.sql.Date, whose
        // toString yields the yyyy-mm-dd text placed between quotes in the query.
        java.sql.Date datuml = datumLagera.getDate() == null ? null : new java.sql.Date(datumLagera.getDate().getTime());
        java.sql.Date datump = prviDatum.getDate() == null ? null : new java.sql.Date(prviDatum.getDate().getTime());
        java.sql.Date datumk = drugiDatum.getDate() == null ? null : new java.sql.Date(drugiDatum.getDate().getTime());
        if (datuml != null && datump != null && datumk != null) {
            // The timer's message component fills tab 0 while the table is built, and the elapsed
            // time is shown in red once it is done.
            PostaviTimer pst = new PostaviTimer();
            pst.postaviTimer();
            jLabelVreme.setForeground(Color.black);
            jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
            jLabelVreme.setText("Vreme:");
            jTabbedPane1.setTitleAt(0, "Trebovanje [" + jComboBox6.getSelectedItem() + "]");
            jTabbedPane1.setComponentAt(0, pst.getPoruka());
            jTabbedPane1.setSelectedIndex(0);

            // These lookups rely on the id lists mirroring the combos. With nothing selected,
            // getSelectedIndex is -1 and get throws IndexOutOfBoundsException. objektId stays in
            // the field for later K views.
            objektId = idObjekt.get(jComboBox6.getSelectedIndex()).intValue();
            proizvodjaciId = idProizvodjac.get(jComboBox7.getSelectedIndex()).intValue();
            // vrsta is the jComboBox3 position (0 to 5) and odluka1 the jComboBox5 position (0 or
            // 1). Both go to the function as plain numbers.
            int vrsta = jComboBox3.getSelectedIndex();
            int odluka1 = jComboBox5.getSelectedIndex();
            // The function arguments are, in order: object id, stock date, filter, ordering
            // choice, manufacturer id, realization start and end. For example, object 7 with "Veća
            // od nule", "Sa naručivanjem" and all manufacturers gives
            // trebovanje_robe(7,'…',2,1,0,'…','…').
            String query = "SELECT s_id_artikla as \"Id\", s_sifra_artikla as \"Šifra\", s_naziv_artikla as \"Naziv\", s_jed_mere as \"Jmer\", s_vpcena as \"VPcena\", s_mpcena as \"MPcena\", s_stanje as \"Stanje\", s_prodaja as \"Prodaja\", s_minzaliha as \"MinZaliha\", s_maxzaliha as \"MaxZaliha\", s_naruci_orginal as \"Trebovati\", s_kartica as \"K\" FROM trebovanje_robe(" + objektId + ",'" + datuml + "'," + vrsta + "," + odluka1 +"," + proizvodjaciId+ ",'" + datump + "','" + datumk + "') ORDER BY s_naziv_artikla";
            System.out.println(query);
            // One entry per selected column, Id through K, so both arrays have twelve entries.
            // Every entry here is false or empty.
            Boolean zbir[] = new Boolean[12];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            }
            String razlika[] = new String[12];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            }

            // Header lines: the object label, stock date and realization range, the manufacturer
            // and filter labels, then the ordering choice. The K and D views reuse this header.
            zaglavlje = "Trebovanje robe: " + jComboBox6.getSelectedItem().toString() + "\n Do datuma: " + datuml + " Realizacija:" + datump + "-" + datumk + "\n" + jComboBox7.getSelectedItem().toString() + " , " + jComboBox3.getSelectedItem().toString() + "\n" + jComboBox5.getSelectedItem().toString() + "\n";
            int pozicijaPkey[] = {0}; // numerisano krece od nule,u ovom slucaju "Id"

            
            String klasaDetalj[] = {"api.ArtikalDetalj"};
            String jasperFile = "report/templates/roba/TrebovanjeRobeJTable.jrxml";
            String xslFile = "xsl/TrebovanjeRobe.xls";
                // Gets this panel together with the query, header, per-column arrays, key column
                // position, detail class name, report template and spreadsheet path.
                iztTabela = new IzvestajiTabela(query, zaglavlje, TrebovanjeRobe.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

            jTabbedPane1.setComponentAt(0, iztTabela);
            // Stopped before getPrikaziVreme is read, so the label shows the time of this load
            // only.
            pst.zaustaviTimer();

            jLabelVreme.setForeground(Color.red);
            jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
            jLabelVreme.setText("Vreme:" + pst.getPrikaziVreme());
            StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");

        } else {

            // Shown when any of the three dates is empty. The tabs and the time label stay as they
            // were.
            NotifyDescriptor d = new NotifyDescriptor.Message("Morate uneto sva tri datuma !!!");
            DialogDisplayer.getDefault().notify(d);

        }

    }

    /**
     * Like napuniTabelu, but it writes tab 3 and selects ProdMp and SaldoMp in place of Prodaja,
     * giving thirteen columns. It calls the same trebovanje_robe function with the same seven
     * arguments, but uses another report template and a header without the realization range.
     */
    public void napuniTabeluMp() {

        java.sql.Date datuml = datumLagera.getDate() == null ? null : new java.sql.Date(datumLagera.getDate().getTime());
        java.sql.Date datump = prviDatum.getDate() == null ? null : new java.sql.Date(prviDatum.getDate().getTime());
        java.sql.Date datumk = drugiDatum.getDate() == null ? null : new java.sql.Date(drugiDatum.getDate().getTime());
        if (datuml != null && datump != null && datumk != null) {
            PostaviTimer pst = new PostaviTimer();
            pst.postaviTimer();
            jLabelVreme.setForeground(Color.black);
            jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
            jLabelVreme.setText("Vreme:");
            jTabbedPane1.setTitleAt(3, "Trebovanje [" + jComboBox6.getSelectedItem() + "]");
            jTabbedPane1.setComponentAt(3, pst.getPoruka());
            jTabbedPane1.setSelectedIndex(3);

            objektId = idObjekt.get(jComboBox6.getSelectedIndex()).intValue();
            proizvodjaciId = idProizvodjac.get(jComboBox7.getSelectedIndex()).intValue();
            int vrsta = jComboBox3.getSelectedIndex();
            int odluka1 = jComboBox5.getSelectedIndex();
            String query = "SELECT s_id_artikla as \"Id\", s_sifra_artikla as \"Šifra\", s_naziv_artikla as \"Naziv\", s_jed_mere as \"Jmer\", s_vpcena as \"VPcena\", s_mpcena as \"MPcena\", s_stanje as \"Stanje\", s_prodaja_mp as \"ProdMp\", s_saldo as \"SaldoMp\", s_minzaliha as \"MinZaliha\", s_maxzaliha as \"MaxZaliha\", s_naruci_orginal as \"Trebovati\", s_kartica as \"K\" FROM trebovanje_robe(" + objektId + ",'" + datuml + "'," + vrsta + "," + odluka1 +"," + proizvodjaciId+ ",'" + datump + "','" + datumk + "') ORDER BY s_naziv_artikla";
            System.out.println(query);
            // Thirteen entries to match the thirteen selected columns.
            Boolean zbir[] = new Boolean[13];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            }
            String razlika[] = new String[13];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            }

            zaglavlje = "Trebovanje robe sa uključenom trenutnom maloprodajom: " + jComboBox6.getSelectedItem().toString() + "\n Do datuma: " + datuml + "\n" + jComboBox7.getSelectedItem().toString() + " , " + jComboBox3.getSelectedItem().toString() + "\n" + jComboBox5.getSelectedItem().toString() + "\n";
            int pozicijaPkey[] = {0}; // numerisano krece od nule,u ovom slucaju "Id"

            String klasaDetalj[] = {"api.ArtikalDetalj"};
            String jasperFile = "report/templates/roba/TrebovanjeRobeMpJTable.jrxml";
            String xslFile = "xsl/TrebovanjeRobe.xls";
                iztTabela = new IzvestajiTabela(query, zaglavlje, TrebovanjeRobe.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

            jTabbedPane1.setComponentAt(3, iztTabela);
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
     * Same columns, header, title and template as napuniTabeluMp, but the rows come from
     * trebovanje_robe_bez_min_max. Tab 3 looks the same whichever of the two ran.
     */
    public void napuniTabeluMpBezMinMax() {

       java.sql.Date datuml = datumLagera.getDate() == null ? null : new java.sql.Date(datumLagera.getDate().getTime());
        java.sql.Date datump = prviDatum.getDate() == null ? null : new java.sql.Date(prviDatum.getDate().getTime());
        java.sql.Date datumk = drugiDatum.getDate() == null ? null : new java.sql.Date(drugiDatum.getDate().getTime());
        if (datuml != null && datump != null && datumk != null) {
            PostaviTimer pst = new PostaviTimer();
            pst.postaviTimer();
            jLabelVreme.setForeground(Color.black);
            jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
            jLabelVreme.setText("Vreme:");
            jTabbedPane1.setTitleAt(3, "Trebovanje [" + jComboBox6.getSelectedItem() + "]");
            jTabbedPane1.setComponentAt(3, pst.getPoruka());
            jTabbedPane1.setSelectedIndex(3);

            objektId = idObjekt.get(jComboBox6.getSelectedIndex()).intValue();
            proizvodjaciId = idProizvodjac.get(jComboBox7.getSelectedIndex()).intValue();
            int vrsta = jComboBox3.getSelectedIndex();
            int odluka1 = jComboBox5.getSelectedIndex();
            // This function takes five arguments: object id, stock date, filter index, ordering
            // index and manufacturer id.
            String query = "SELECT s_id_artikla as \"Id\", s_sifra_artikla as \"Šifra\", s_naziv_artikla as \"Naziv\", s_jed_mere as \"Jmer\", s_vpcena as \"VPcena\", s_mpcena as \"MPcena\", s_stanje as \"Stanje\", s_prodaja_mp as \"ProdMp\", s_saldo as \"SaldoMp\", s_minzaliha as \"MinZaliha\", s_maxzaliha as \"MaxZaliha\", s_naruci_orginal as \"Trebovati\", s_kartica as \"K\" FROM trebovanje_robe_bez_min_max(" + objektId + ",'" + datuml + "'," + vrsta + "," + odluka1 +"," + proizvodjaciId+ ") ORDER BY s_naziv_artikla";
            System.out.println(query);
            Boolean zbir[] = new Boolean[13];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            }
            String razlika[] = new String[13];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            }

            zaglavlje = "Trebovanje robe sa uključenom trenutnom maloprodajom: " + jComboBox6.getSelectedItem().toString() + "\n Do datuma: " + datuml + "\n" + jComboBox7.getSelectedItem().toString() + " , " + jComboBox3.getSelectedItem().toString() + "\n" + jComboBox5.getSelectedItem().toString() + "\n";
            int pozicijaPkey[] = {0}; // numerisano krece od nule,u ovom slucaju "Id"

            String klasaDetalj[] = {"api.ArtikalDetalj"};
            String jasperFile = "report/templates/roba/TrebovanjeRobeMpJTable.jrxml";
            String xslFile = "xsl/TrebovanjeRobe.xls";
                iztTabela = new IzvestajiTabela(query, zaglavlje, TrebovanjeRobe.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

            jTabbedPane1.setComponentAt(3, iztTabela);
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
     * Fills tab 3 from kontrola_asortimana_objekti for the selected subject and the stock date.
     * Only the stock date is required; if it is missing, the shared date message appears and the
     * method returns before touching any tab.
     */
    public void napuniTabeluIspodMinimuma() {

        java.sql.Date datuml = datumLagera.getDate() == null ? null : new java.sql.Date(datumLagera.getDate().getTime());
        if (datuml == null) {
            NotifyDescriptor d = new NotifyDescriptor.Message("Morate uneto sva tri datuma !!!");
            DialogDisplayer.getDefault().notify(d);
            return;
        } 

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jLabelVreme.setForeground(Color.black);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:");
        // Tab 3 gets its own title here, so its title shows which of the three tab-3 views ran
        // last, except that the two MP variants share one title.
        jTabbedPane1.setTitleAt(3, "Zalihe ispod minimuma [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(3, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(3);

        // objektId is stored for later K views. The query itself takes only the subject id and the
        // stock date.
        objektId = idObjekt.get(jComboBox6.getSelectedIndex()).intValue();
        subjektiId = idSubjekt.get(jComboBox1.getSelectedIndex()).intValue();
        proizvodjaciId = idProizvodjac.get(jComboBox7.getSelectedIndex()).intValue();
        // Ten columns, with rows ordered by object name and then by article name. The article id
        // is at position 3.
        String query = "SELECT o_objekti_id    as \"IdArt\", o_objekti_sifra       as \"SifObj\", o_naziv_objekta       as \"NazObj\", o_artikli_id          as \"IdArt\", o_sifra_artikla       as \"SifArt\", o_naziv_artikla       as \"NazArt\", o_jed_mere            as \"Jmer\", o_min_zaliha          as \"MinZal\", o_tekuca_zaliha       as \"Zaliha\", o_tekuca_cena         as \"Cena\" FROM kontrola_asortimana_objekti(" + subjektiId + ",'" + datuml + "') ORDER BY o_naziv_objekta, o_naziv_artikla";

        System.out.println(query);
        // Ten entries, one per column of this query.
        Boolean zbir[] = new Boolean[10];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[6] = true;
        zbir[8] = true;
        zbir[9] = true;
        String razlika[] = new String[10];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }

        // The header holds only the object label and the stock date, because this query has no
        // realization range.
        zaglavlje = "Zalihe robe ispod minimuma po objektima: " + jComboBox6.getSelectedItem().toString() + "\n Do datuma: " + datuml + "\n";
        int pozicijaPkey[] = {3}; // numerisano krece od nule,u ovom slucaju cetvrta kolona "IdArt"

        String klasaDetalj[] = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/ZaliheIspodMinimumaJTable.jrxml";
        String xslFile = "xsl/TrebovanjeRobe.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, TrebovanjeRobe.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        jTabbedPane1.setComponentAt(3, iztTabela);
        pst.zaustaviTimer();

        jLabelVreme.setForeground(Color.red);
        jLabelVreme.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabelVreme.setText("Vreme:" + pst.getPrikaziVreme());
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");



    }

    /**
     * Refills the subject combo, then the objects of the first subject and the manufacturers, and
     * selects the first object. The start-up thread runs it while holding the lock.
     */
    public void napuniSubjekte() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        // Lowered before the combo is cleared, because removeAllItems and addItem themselves fire
        // item events.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();

        // Only subjects that have a profit centre owning at least one object returned by
        // get_uniq_objekt_dokumenta_transakcije are listed, ordered by short name.
        String upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, subjekti.subjekti_sifra as sifra, subjekti.mesto "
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
        // The subject, object and manufacturer combos must be filled in this order.
        // selectujSubjekt stays 0 while jComboBox1 is being filled, so the item listener ignores
        // the selections that addItem and setSelectedIndex fire. It is set to 1 only after the
        // first subject is selected. If the flag were raised earlier, a second background
        // thread would start reloading the objects at the same time.
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            // Ids and names are added in the same order, which keeps idSubjekt parallel to
            // jComboBox1.
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }
            // setSelectedIndex(0) throws when the query returns no subjects. The catch below
            // takes that too, so the placeholder tab is still swapped back to tabela1.
            jComboBox1.setSelectedIndex(0);
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex()).intValue();
            selectujSubjekt = 1;
            selectujObjekt = 0;
            // Objects are filled before the manufacturers and before jComboBox6 is selected, since
            // that selection needs the new list. If napuniObjekte's query succeeds, index 0 exists
            // even with no objects, thanks to its placeholder entry.
            napuniObjekte(izabranSubjekt);
            napuniProizvodjace();
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex()).intValue();
            selectujObjekt = 1;

        } catch (SQLException | IllegalArgumentException ex) {
            Logger.getLogger(TrebovanjeRobe.class.getName()).log(Level.SEVERE, null, ex);
        }
        pst.zaustaviTimer();
        // tabela1 replaces the timer even after a failure, and focus then moves to the stock date
        // field.
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, tabela1);
        datumLagera.requestFocus();


    }

    /**
     * Refills jComboBox6 and idObjekt for one subject. Both are cleared first, so after a query
     * error they stay empty.
     */
    public void napuniObjekte(int subjektId) {
        // Callers already hold this lock, and re-entering it is allowed. The block also guards a
        // call made without the lock.
        synchronized (zakljucavanje) {
        jComboBox6.removeAllItems();
        idObjekt.clear();

        // Lists the given subject's objects whose ids are returned by
        // get_uniq_objekt_dokumenta_transakcije, ordered by code. The int subject id is joined
        // into the text.
        String upit = "SELECT objekti.objekti_id, objekti.naziv, objekti.objekti_sifra FROM "
                + "objekti, profitni_centri "
                + "WHERE "
                + "objekti.objekti_id IN "
                + " (SELECT * FROM  get_uniq_objekt_dokumenta_transakcije()) "
                + "AND objekti.profitni_centri_id = profitni_centri.profitni_centri_id "
                + "AND profitni_centri.subjekti_id = " + subjektId
                + " ORDER BY objekti.objekti_sifra";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            int imaslog = 0;
            while (rest.next()) {
                idObjekt.add(rest.getInt("objekti_id"));
                // The label joins the code and the name with a dash; for example, code 12 and name
                // "Magacin" give "12-Magacin".
                String sobj = rest.getInt("objekti_sifra") + "-" + rest.getString("naziv");
                jComboBox6.addItem(sobj);
                imaslog = 1;
            }
            // With no rows, id 0 and a placeholder label are added so that index 0 still maps to
            // an id and the later index lookups find an entry.
            if (imaslog == 0) {
                idObjekt.add(0);
                jComboBox6.addItem("0-Nema Objekata sa Stanjem");
            }
        } catch (SQLException ex) {
            Logger.getLogger(TrebovanjeRobe.class.getName()).log(Level.SEVERE, null, ex);
        }
        datumLagera.requestFocus();
        }

    }

    /**
     * Refills the manufacturer combo. The "Svi Proizvodjaci" entry with id 0 is added before the
     * query, so the lists hold at least one entry even if the query fails.
     */
    public void napuniProizvodjace() {
        jComboBox7.removeAllItems();
        idProizvodjac.clear();
        idProizvodjac.add(0);
        jComboBox7.addItem("Svi Proizvodjaci");
        String upit = "SELECT artikli_proizvodjaci.proizvodjaci_id, artikli_proizvodjaci.naziv FROM artikli_proizvodjaci ORDER BY artikli_proizvodjaci.naziv";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            int imaslog = 0;
            while (rest.next()) {
                idProizvodjac.add(rest.getInt("proizvodjaci_id"));
                jComboBox7.addItem(rest.getString("naziv"));
                imaslog = 1;
            }
            // With no manufacturers found, a second id-0 entry is added, so the combo shows two
            // entries that both map to 0.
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
     * Builds and stores the K query for the object of the last requisition load, the key from
     * setPrimKey and the realization range.
     */
    public String getUpitKartica(){
        // Neither date is checked here. If a field is empty, getDate() returns null and this line
        // throws NullPointerException, so both dates must be set before the K view.
        java.sql.Date datump = new java.sql.Date(prviDatum.getDate().getTime());
        java.sql.Date datumk = new java.sql.Date(drugiDatum.getDate().getTime());
        // The key is wrapped in parentheses and quoted as one text argument; for example, key 42
        // becomes '(42)'.
        String grupaArtikals = "(" + primKeyDetalj + ")";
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
                    + "o_detalj                as \"D\""
                    + " FROM kartica_artikal_java(" + objektId + ",'" + grupaArtikals + "','" + datump + "','" + datumk + "')"
                    + " ORDER BY o_datum";

            return upitKartica;
        
    }
    
    /**
     * Fills tab 1 with the K table for the current key. It takes no lock itself and runs on
     * whatever thread calls it.
     */
    public void prikaziKartica() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        StatusDisplayer.getDefault().setStatusText("Kartica - tabela");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);
        // Twelve entries for the twelve K columns. True at Opis (2), Duguje (3), Potrazuje (4),
        // Vrednost (6), Stanje (7) and FinRaz (10).
        Boolean zbir[] = new Boolean[12];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[3] = true;
        zbir[4] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[10] = true;
        String razlika[] = new String[12];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // The entry for position 7, Stanje, names positions 3 and 4, the Duguje and Potrazuje
        // columns.
        razlika[7] = "3,4";
        int pozicijaPkey[] = {99};
        String klasaDetalj[] = {""};

            // Unlike the requisition tables, this constructor gets no report template or
            // spreadsheet path.
            iztTabelaKartica = new IzvestajiTabela(getUpitKartica(), zaglavlje, TrebovanjeRobe.class, this, zbir, razlika, pozicijaPkey, klasaDetalj);

        // The title shows the key used, so the tab tells which K view is on screen.
        jTabbedPane1.setTitleAt(1, "K-Kartica" + " [" + primKeyDetalj + "]");
        jTabbedPane1.setComponentAt(1, iztTabelaKartica);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");


    }
    
    /**
     * Builds and stores the D query: 38 columns from detalj_dokumenta_transakcije_java for
     * primKeyDetalj, with readable aliases. Unlike the K query, it uses neither objektId nor the
     * dates.
     */
    public String getUpitDetalj(){
       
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
                   + "o_niv_tarife_id  as \"Nivelacija Tarifa ID\""
                   + " FROM detalj_dokumenta_transakcije_java(" + primKeyDetalj + ")";
          
        return upitDetalj;
        
    }
    
    /**
     * Sets the key used by both the K and the D query. The last value set wins for whichever view
     * is built next.
     */
    public void setPrimKey(int primKey){
        
        primKeyDetalj = primKey;
        
    }
    
    /**
     * Fills tab 2 with an IzvestajiDetalj for the current key and the last header. Unlike the
     * table views, it takes no per-column arrays, and it takes no lock itself.
     */
    public void prikaziDetalj(){
         PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(2, pst.getPoruka());
        jTabbedPane1.setTitleAt(2, "Detalj" + " [" + primKeyDetalj + "]");
        jTabbedPane1.setSelectedIndex(2);

        // The query is rebuilt from primKeyDetalj on every call, so changing the key through
        // setPrimKey and calling again shows a different record.
        iztDetalj = new IzvestajiDetalj(getUpitDetalj(),zaglavlje,TrebovanjeRobe.class,this);
        
        jTabbedPane1.setComponentAt(2, iztDetalj);
        pst.zaustaviTimer();
        
        
        
    }

}
