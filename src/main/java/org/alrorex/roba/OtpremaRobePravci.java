/*
 * A Swing panel for shipment lists by shipping direction. The user picks a subject in jComboBox1,
 * a direction in jComboBox6 and a date range, then either shows a table of matching documents in
 * tab 0 or fills and prints a Jasper report. Both combos are filled from the database on a
 * background thread when the panel is built, and choosing another subject reloads the directions.
 * Each combo has a parallel id list, and the selectujSubjekt flag keeps the listener quiet while
 * combos are refilled. Loading, subject changes and table fills each run on their own thread and
 * lock the panel instance, so they never overlap.
 */
package org.alrorex.roba;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.Timer;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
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
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;

public class OtpremaRobePravci extends javax.swing.JPanel
{    
    /**
     * Holds the table component most recently built by napuniTabelu; each fill replaces it with a
     * new instance.
     */
    IzvestajiTabela iztTabela;
    IzvestajiTabela iztTabelaKartica;
    IzvestajiDetalj iztDetalj;
    /**
     * Heading text passed to IzvestajiTabela, rebuilt on every table fill from the selected
     * direction and the end date.
     */
    private String zaglavlje;
    /**
     * 0 while jComboBox1 is being refilled and 1 once it is loaded; the item listener reacts only
     * at 1, so the item events fired by removeAllItems and addItem during a refill do not start a
     * reload.
     */
    private int selectujSubjekt = 0;
    /**
     * Set to 0 around each refill of jComboBox6 and back to 1 afterwards, in the same pattern as
     * selectujSubjekt.
     */
    private int selectujObjekt = 0;
    /**
     * Database id of the selected subject. The queries in napuniObjekte and napuniTabelu are built
     * from this field, so it must be assigned before either of them runs.
     */
    private int izabranSubjekt = 0;
    private int izabranObjekt = 0;
    private String upitDetalj;
    private String upitKartica;
    private int primKeyDetalj;
    /**
     * Direction id taken from idObjekt at the selected jComboBox6 index each time the table is
     * filled; it is 0 when the only item is the "Nema Pravaca" placeholder.
     */
    private int objektId;
    public Rectangle bounds;
    /**
     * Reset to 0 whenever the start-date control gains focus and set to 1 after the first key has
     * been replayed, so the Home-and-replay step in the key handler runs once per focus entry.
     * prviPutDrugiDatum does the same for the end-date control.
     */
    private int prviPutPrviDatum = 0;
    private int prviPutDrugiDatum = 0;;
    private String pocetniDatum;
    private String krajnjiDatum;
    /**
     * These two lists run parallel to the items of jComboBox1 and jComboBox6: entry i holds the
     * database id of combo item i. Each instance of this panel has its own lists.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    private ArrayList<Integer> idObjekt = new ArrayList<Integer>();
    JPanel jpl = new JPanel();
    static int counter = 0;
    private java.util.Date prvidatum;
    private java.util.Date drugidatum;
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    /**
     * Placeholder text for tab 0, shown until a table is built. napuniSubjekte and the subject
     * listener put tabela1 back in tab 0 after they finish, which discards any table shown before.
     */
    String praznostr1 = "Ovde \u0107e biti prikazan" +
                "\notprema robe" +
                "\nklikom na dugme tabela 1" +
                "\n- - - - - - - - -\n";
    JTextArea tabela1 = new JTextArea(praznostr1);
    
    /**
     * All setup happens in jBinit. Because the combos are filled on a separate thread, they may
     * still be empty when the constructor returns.
     */
    public OtpremaRobePravci()
    {
        jBinit();
    }

    /**
     * The order matters: components must exist before the dates are set, and tab 0 must be added
     * before the loader thread starts, because napuniSubjekte calls setComponentAt(0, ...), which
     * needs that tab to exist.
     */
    private void jBinit()
    {        
        // Enter also moves focus to the next component
        Set<java.awt.AWTKeyStroke> forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        // The current keys are copied into a new set so that the existing forward keys stay in
        // effect and Enter is added alongside them.
        Set<java.awt.AWTKeyStroke> newForwardKeys = new HashSet<java.awt.AWTKeyStroke>(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);
        
        initComponents();
        dateControlPocinje.setFormat(1);
        // The start date comes from ParametriNadzor and the end date from getCurrentJavaSqlDate,
        // so the range defaults to ending today.
        dateControlPocinje.setDate(ParametriNadzor.uzmiPocetniDatum());
        dateControlKraj.setFormat(1);
        dateControlKraj.setDate(getCurrentJavaSqlDate());

        jTabbedPane1.addTab("1.Otprema Robe", tabela1);

        // The subject and direction queries run off the calling thread while a progress handle is
        // shown for the duration of the load.
        java.lang.Runnable run = new java.lang.Runnable()
        {
            public void run()
            {
                Cancellable clb = new Cancellable()
                {
                    public boolean cancel()
                    {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke", clb);

                p.start();

                StatusDisplayer.getDefault().setStatusText("Subjekti...");

                // Holds the panel lock while napuniSubjekte runs, so a subject change or table
                // fill started meanwhile waits instead of reading half-filled id lists or
                // izabranSubjekt.
                synchronized (OtpremaRobePravci.this)
                {
                    napuniSubjekte();
                }

                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();

    }// end of method jBinit

    /**
     * Builds the components and lays them out with GroupLayout. The first row holds the two combos
     * and the vreme label, the second row holds the two date controls and the two buttons, and the
     * tabbed pane takes the rest of the height. jPanel1 is placed inside this panel's BoxLayout.
     */
    private void initComponents()
    {
        
        jDesktopPane1 = new javax.swing.JDesktopPane();
        jPanel1 = new javax.swing.JPanel();
        jComboBox1 = new javax.swing.JComboBox();
        jComboBox6 = new javax.swing.JComboBox();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jButtonPrikaz = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        dateControlPocinje = new org.openswing.swing.client.DateControl();
        dateControlKraj = new org.openswing.swing.client.DateControl();
        vreme = new javax.swing.JLabel();

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        // Only the subject combo gets a listener. The direction in jComboBox6 is read when the
        // table is filled.
        jComboBox1.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(java.awt.event.ItemEvent evt)
            {
                jComboBox1ItemStateChanged(evt);
            }
        });

        jButtonPrikaz.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButtonPrikaz.setText("1");
        jButtonPrikaz.setToolTipText("<html>Tabela za prikaz<br>\notprema pravci<html>");
        jButtonPrikaz.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonPrikaz.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonPrikazActionPerformed(evt);
            }
        });

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton4.setText("1");
        jButton4.setToolTipText("<html>Štapmani dokument<br>\notprema za sve pravce</html>");
        jButton4.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton4.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton4stampaLista(evt);
            }
        });

        dateControlPocinje.setTextAlignment(javax.swing.SwingConstants.CENTER);
        dateControlPocinje.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusGained(java.awt.event.FocusEvent evt)
            {
                dateControlPocinjeFocusGained(evt);
            }
        });
        dateControlPocinje.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                dateControlPocinjeKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt)
            {
                dateControlPocinjeKeyReleased(evt);
            }
        });

        dateControlKraj.setTextAlignment(javax.swing.SwingConstants.CENTER);
        dateControlKraj.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusGained(java.awt.event.FocusEvent evt)
            {
                dateControlKrajFocusGained(evt);
            }
        });
        dateControlKraj.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                dateControlKrajKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt)
            {
                dateControlKrajKeyReleased(evt);
            }
        });

        vreme.setText("Vreme");

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jTabbedPane1)
                        .addGap(0, 0, 0))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, 241, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, 232, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(vreme))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(dateControlPocinje, javax.swing.GroupLayout.PREFERRED_SIZE, 103, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(dateControlKraj, javax.swing.GroupLayout.PREFERRED_SIZE, 101, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jButtonPrikaz)
                                .addGap(0, 0, 0)
                                .addComponent(jButton4)))
                        .addContainerGap())))
        );

        // Gives the two date controls the same width, the larger of their preferred widths of 103
        // and 101.
        jPanel1Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {dateControlKraj, dateControlPocinje});

        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(vreme))
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonPrikaz)
                        .addComponent(jButton4))
                    .addComponent(dateControlPocinje, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(dateControlKraj, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        add(jPanel1);
    }

    /**
     * A selection change fires a DESELECTED and a SELECTED event; only SELECTED is handled, so
     * each change reloads once. Events fired while selectujSubjekt is 0, such as those during
     * napuniSubjekte, are ignored.
     */
    private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {
        if (selectujSubjekt == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            java.lang.Runnable run = new java.lang.Runnable() {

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

                    // Tab 0 is cleared first and then given the timer message from PostaviTimer,
                    // which stays visible while the directions load.
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());
                    
                    synchronized (OtpremaRobePravci.this) {
                        // The subject id is looked up by combo index in the parallel list. If the
                        // combo were empty the index would be -1 and get would throw
                        // IndexOutOfBoundsException.
                        izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                        selectujObjekt = 0;
                        // izabranSubjekt is assigned before this call because the direction query
                        // reads that field.
                        napuniObjekte(izabranSubjekt);
                        selectujObjekt = 1;
                    }
                    
                    pst.zaustaviTimer();
                    // Putting the placeholder back replaces any table shown for the previous
                    // subject, so the user must press the show button again.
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
     * Builds the table on a worker thread under the panel lock, so it waits for a running subject
     * or direction load and then reads consistent id lists.
     */
    private void jButtonPrikazActionPerformed(java.awt.event.ActionEvent evt)
    {
        java.lang.Runnable run = new java.lang.Runnable()
        {
            public void run()
            {
                Cancellable clb = new Cancellable()
                {
                    public boolean cancel()
                    {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                ProgressHandle p = ProgressHandleFactory.createHandle("Otprema robe, \u041e\u010ditavam podatke iz baze", clb);

                p.start();

                StatusDisplayer.getDefault().setStatusText("Odabran prikaz tabele");

                synchronized (OtpremaRobePravci.this)
                {
                    napuniTabelu();
                }

                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Printing runs on its own thread and does not take the panel lock, unlike the table and combo
     * loads.
     */
    private void jButton4stampaLista(java.awt.event.ActionEvent evt)
    {
        java.lang.Runnable run = new java.lang.Runnable()
        {
            public void run()
            {
                Cancellable clb = new Cancellable()
                {
                    public boolean cancel()
                    {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };

                ProgressHandle p = ProgressHandleFactory.createHandle("Pripremam štampu", clb);

                p.start();

                StatusDisplayer.getDefault().setStatusText("Pripremam štampu...");

                stampa();

                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Clearing the flag on each focus gain arms the Home-and-replay step for the first key typed
     * after the focus enters.
     */
    private void dateControlPocinjeFocusGained(java.awt.event.FocusEvent evt)
    {
        prviPutPrviDatum = 0;
    }

    /**
     * On the first key press after focus, Robot sends a Home key and then the same key again, so
     * the caret moves to the start of the field and the typed key is applied there. The original
     * event is not consumed.
     */
    private void dateControlPocinjeKeyPressed(java.awt.event.KeyEvent evt)
    {
        if (prviPutPrviDatum == 0)
        {
            try
            {
                Robot robot = new Robot();
                robot.keyPress(java.awt.event.KeyEvent.VK_HOME);
                robot.keyRelease(java.awt.event.KeyEvent.VK_HOME);
                robot.keyPress(evt.getKeyCode());
                robot.keyRelease(evt.getKeyCode());
                // The flag is set in this same handler, before the synthesized events are
                // dispatched on the event thread. When those events come back through this
                // listener the flag is already 1, so they do not trigger another replay.
                prviPutPrviDatum = 1;
            }
            catch (AWTException ex)
            {
                // The Robot constructor throws AWTException when the platform does not allow
                // low-level input. The error is logged and the flag stays 0, so the next key press
                // tries again.
                Logger.getLogger(OtpremaRobePravci.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Releasing Enter moves the focus to the end-date control; Enter is also registered as a
     * forward traversal key in jBinit.
     */
    private void dateControlPocinjeKeyReleased(java.awt.event.KeyEvent evt)
    {
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER)
        {
            dateControlKraj.requestFocus();
        }
    }

    private void dateControlKrajFocusGained(java.awt.event.FocusEvent evt)
    {
        prviPutDrugiDatum = 0;
    }

    /**
     * Same first-key Home replay as for the start date, tracked by prviPutDrugiDatum.
     */
    private void dateControlKrajKeyPressed(java.awt.event.KeyEvent evt)
    {
        if (prviPutDrugiDatum == 0)
        {
            try
            {
                Robot robot = new Robot();
                robot.keyPress(java.awt.event.KeyEvent.VK_HOME);
                robot.keyRelease(java.awt.event.KeyEvent.VK_HOME);
                robot.keyPress(evt.getKeyCode());
                robot.keyRelease(evt.getKeyCode());
                prviPutDrugiDatum = 1;
            }
            catch (AWTException ex)
            {
                Logger.getLogger(OtpremaRobePravci.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    private void dateControlKrajKeyReleased(java.awt.event.KeyEvent evt)
    {
        // Enter in the end-date control moves the focus to the show button, so Enter, Enter, Enter
        // walks from the start date to showing the table.
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER)
        {
            jButtonPrikaz.requestFocus();
        }
    }

    /**
     * Runs on a worker thread holding the panel lock. It shows the timer message in tab 0, builds
     * the query from the selected subject and dates, and hands it with per-column settings to
     * IzvestajiTabela. The resulting component then replaces the message in tab 0.
     */
    public void napuniTabelu()
    {
        StatusDisplayer.getDefault().setStatusText("Otprema Robe - tabela");

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        String upit;
        // The tab title shows the direction currently selected in jComboBox6.
        jTabbedPane1.setTitleAt(0, "1.Otprema robe [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);

        objektId = idObjekt.get(jComboBox6.getSelectedIndex());

        // The DateControl values are converted to java.sql.Date, whose toString gives yyyy-mm-dd;
        // that text is put into the BETWEEN clause, which includes both ends. An empty control
        // returns null, and getTime then throws NullPointerException.
        Date datumPocetka = new java.sql.Date(dateControlPocinje.getDate().getTime());
        Date datumKraja = new java.sql.Date(dateControlKraj.getDate().getTime());

        // Subquery c works out each document's direction. When the partner object has a direction
        // (b), its name wins; otherwise the partner's own direction (a) is used. For example,
        // partner direction 3 and object direction 7 give 7, and partner 3 with no object
        // direction gives 3. Subquery d sums, per document, the value, the quantity times article
        // weight, and the quantity times pallet content. Rows are limited to the subject and date
        // range, require a partner or object direction, and are sorted by direction name and then
        // partner short name.
        upit = "SELECT "
                + "dokumenta.datum          as \"Datum\", "
                + "dokumenta.broj           as \"Broj\", "
                + "dokumenta.dokumenta_id   as \"Id\", "
                + "c.pravac_za_otpremu      as \"Pravac\", "
                + "c.partneri_sifra         as \"Sifra\", "
                + "c.kratak_naziv           as \"Naziv\", "
                + "c.mesto                  as \"Mesto\", "
                + "c.naziv_objekta          as \"Objekat\", "
                + "d.vrednost               as \"Vrednost\", "
                + "d.tezina                 as \"Tezina\", "
                + "d.paleta                 as \"Paleta\" "
                + "FROM ( SELECT dokumenta_pdvi.dokumenta_id, "
                + "dokumenta_pdvi.partneri_id, "
                + "dokumenta_pdvi.partneri_objekti_id, "
                + "partneri.partneri_sifra, "
                + "partneri.kratak_naziv, "
                + "partneri.adresa, "
                + "partneri.mesto, "
                + "a.pravci_otpreme_id, "
                + "a.naziv_otpreme, "
                + "b.pravci_otpreme_id as pravac_objekat, "
                + "b.naziv_otpreme as naziv_otpreme_objekat, "
                + "b.sifra_objekta as sifra_objekta, "
                + "b.naziv_objekta as naziv_objekta, "
                + "b.adresa_objekta as adresa_objekta, "
                + "b.mesto_objekta as mesto_objekta, "
                + "(case when b.naziv_otpreme  is null then a.naziv_otpreme else b.naziv_otpreme END) as pravac_za_otpremu, "
                + "(case when (b.pravci_otpreme_id is null or b.pravci_otpreme_id = 0) then a.pravci_otpreme_id else b.pravci_otpreme_id END) as id_pravac "
                + "FROM partneri, dokumenta_pdvi LEFT OUTER JOIN "
                + "(SELECT pravci_otpreme.pravci_otpreme_id, pravci_otpreme.naziv as naziv_otpreme, partneri.partneri_id "
                + "FROM partneri,pravci_otpreme "
                + "WHERE partneri.pravci_otpreme_id = pravci_otpreme.pravci_otpreme_id )a " 
                + " ON dokumenta_pdvi.partneri_id = a.partneri_id LEFT OUTER JOIN "
                + "(SELECT pravci_otpreme.pravci_otpreme_id, pravci_otpreme.naziv as naziv_otpreme, partneri_objekti.partneri_id, partneri_objekti.partneri_objekti_id, partneri_objekti.sifra as sifra_objekta, partneri_objekti.naziv as naziv_objekta, partneri_objekti.adresa as adresa_objekta, partneri_objekti.mesto as mesto_objekta "
                + "FROM partneri_objekti,pravci_otpreme "
                + "WHERE partneri_objekti.pravci_otpreme_id = pravci_otpreme.pravci_otpreme_id )b " 
                + " ON dokumenta_pdvi.partneri_objekti_id = b.partneri_objekti_id "
                + "where dokumenta_pdvi.partneri_id = partneri.partneri_id ) c, dokumenta LEFT OUTER JOIN " 
                + " (SELECT dokumenta_transakcije.dokumenta_id, sum(dokumenta_transakcije.vredstavke) as vrednost, sum(dokumenta_transakcije.kolicina*artikli.tezina) as tezina, sum(dokumenta_transakcije.kolicina*artikli.paleta_sadrzi) as paleta FROM dokumenta_transakcije, artikli WHERE artikli.artikli_id = dokumenta_transakcije.artikli_id GROUP BY dokumenta_transakcije.dokumenta_id ) d "
                + " ON dokumenta.dokumenta_id = d.dokumenta_id "
                + "where dokumenta.dokumenta_id = c.dokumenta_id "
                + "and dokumenta.datum BETWEEN '" + datumPocetka + "' AND '" + datumKraja + "' "
                + "and dokumenta.subjekti_id = " + izabranSubjekt + " "
                + "and (c.pravci_otpreme_id is not null or c.pravac_objekat is not null) "
                + "ORDER BY c.pravac_za_otpremu, c.kratak_naziv";

        // One entry per selected column, eleven in all, read by IzvestajiTabela by position; true
        // marks columns 7 to 10 counting from 0. The length and order must follow the SELECT list
        // if columns are added or moved.
        Boolean[] zbir =
        {
            false, false, false, false, false, false, false, 
            true, true, true, true
        };

        // Also eleven entries aligned with the SELECT columns, all empty strings here.
        String[] razlika =
        {
            "", "", "","", "", "", "", "", "", "",""
        };

        // The heading shows the selected direction and only the end date, not the start date.
        zaglavlje = "Otprema za " + jComboBox6.getSelectedItem().toString() + "\n Do datuma: " + datumKraja;

        int[] pozicijaPkey =
        {
            0
        };
        String[] klasaDetalj =
        {
            "api.ArtikalDetalj"
        };

        // Both paths are resource paths passed to IzvestajiTabela with the query.
        String jasperFile = "report/templates/roba/OtpremaRobePravciJTable.jrxml";
        String xslFile = "xsl/PrometArtikala.xls";

        iztTabela = new IzvestajiTabela(upit, zaglavlje, OtpremaRobePravci.class,
                this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        // Replaces the timer message with the new table; pst is stopped only afterwards.
        jTabbedPane1.setComponentAt(0, iztTabela);

        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }// end of method napuniTabelu

    /**
     * Refills the subject combo with the subjects returned by get_uniq_subjekt_dokumenta(), sorted
     * by name. It then selects the first subject, loads its directions and selects the first one.
     * The listener flag is off for the whole refill and turned on only once izabranSubjekt is set.
     */
    public void napuniSubjekte()
    {
        
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        
        // The flag must be 0 before removeAllItems, or the item events from clearing and refilling
        // the combo would start reload threads.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        // Both lists are cleared together so that combo index i and list index i keep referring to
        // the same subject.
        idSubjekt.clear();

        String upit = 
                "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv "
                + "FROM subjekti "
                + " WHERE subjekti.subjekti_id IN "
                + " (SELECT * FROM  get_uniq_subjekt_dokumenta()) "
                + "ORDER BY naziv";
        try
        {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next())
            {
                // Each row adds one id and one name, so the list and the combo always grow by the
                // same count.
                idSubjekt.add(rest.getInt(1));
                jComboBox1.addItem(rest.getString(2));
            }
            // Assumes at least one subject. With no rows, setSelectedIndex(0) on the empty combo
            // throws IllegalArgumentException, which the SQLException handler does not catch.
            jComboBox1.setSelectedIndex(0);
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            // The listener is enabled only after the first subject is selected and its id stored,
            // so that selection does not start a second direction load.
            selectujSubjekt = 1;
            selectujObjekt = 0;
            napuniObjekte(izabranSubjekt);
            // napuniObjekte leaves at least one item, a real direction or the placeholder, unless
            // its query failed, so index 0 normally exists here.
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            selectujObjekt = 1;
        }

        catch (SQLException ex)
        {
            Logger.getLogger(OtpremaRobePravci.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // The timer is stopped and tab 0 gets the placeholder back whether or not the query
        // succeeded.
        pst.zaustaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, tabela1);
    }// end of method napuniSubjekte

    /**
     * Fills jComboBox6 with the distinct directions used on the subject's documents, using the
     * same object-over-partner rule as the table query. The query is built from the field
     * izabranSubjekt; both callers assign that field just before passing the same value as
     * subjektId.
     */
    public void napuniObjekte(int subjektId)
    {
        // Combo and id list are cleared together to keep the parallel indexes aligned.
        jComboBox6.removeAllItems();
        idObjekt.clear();

        // Lists distinct pairs of direction id and name, sorted by name. For example, documents
        // whose partner has direction 3 and whose object has direction 7 produce two items, and a
        // name that appears with two different ids is listed twice. Documents with neither a
        // partner nor an object direction are skipped.
        String upit = "SELECT DISTINCT d.id_pravac, d.pravac_za_otpremu "
                + "FROM "
                + "( SELECT dokumenta_pdvi.partneri_id, dokumenta_pdvi.partneri_objekti_id, dokumenta_pdvi.dokumenta_id, "
                + "(case when b.naziv_otpreme  is null then a.naziv_otpreme "
                + "else b.naziv_otpreme END) as pravac_za_otpremu, "
                + "(case when (b.pravci_otpreme_id is null or b.pravci_otpreme_id = 0) then a.pravci_otpreme_id "
                + "else b.pravci_otpreme_id END) as id_pravac "
                + "FROM dokumenta, dokumenta_pdvi LEFT OUTER JOIN "
                + "(SELECT pravci_otpreme.pravci_otpreme_id, pravci_otpreme.naziv as naziv_otpreme, partneri.partneri_id "
                + "FROM partneri,pravci_otpreme "
                + "WHERE partneri.pravci_otpreme_id = pravci_otpreme.pravci_otpreme_id )a "
                + "ON dokumenta_pdvi.partneri_id = a.partneri_id "
                + "LEFT OUTER JOIN "
                + "(SELECT pravci_otpreme.pravci_otpreme_id, pravci_otpreme.naziv as naziv_otpreme, partneri_objekti.partneri_objekti_id "
                + "FROM partneri_objekti,pravci_otpreme "
                + "WHERE partneri_objekti.pravci_otpreme_id = pravci_otpreme.pravci_otpreme_id)b "
                + "ON dokumenta_pdvi.partneri_objekti_id = b.partneri_objekti_id "
                + "LEFT OUTER JOIN "
                + "( SELECT dokumenta_transakcije.dokumenta_id, sum(dokumenta_transakcije.vredstavke) as vrednost, sum(dokumenta_transakcije.kolicina*artikli.tezina) as tezina, sum(dokumenta_transakcije.kolicina*artikli.paleta_sadrzi) as paleta "
                + "FROM dokumenta_transakcije, artikli "
                + "WHERE artikli.artikli_id = dokumenta_transakcije.artikli_id "
                + "GROUP BY dokumenta_transakcije.dokumenta_id ) c "
                + "ON dokumenta_pdvi.dokumenta_id = c.dokumenta_id "
                + " where dokumenta.dokumenta_id = dokumenta_pdvi.dokumenta_id "
                + "and dokumenta.subjekti_id = " + izabranSubjekt + " "
                + "and (a.naziv_otpreme is not null or b.naziv_otpreme is not null)) d "
                + "ORDER BY d.pravac_za_otpremu";

        try
        {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);

            // Becomes 1 once any row is read; it decides whether the placeholder item is needed.
            int imaslog = 0;
            while (rest.next())
            {
                idObjekt.add(rest.getInt(1));
                jComboBox6.addItem(rest.getString(2));
                imaslog = 1;
            }
            // With no directions, a single placeholder item with id 0 is added. This keeps both
            // lists non-empty, so the index-0 lookups in napuniSubjekte and napuniTabelu still
            // find an entry.
            if (imaslog == 0)
            {
                idObjekt.add(0);
                jComboBox6.addItem("Nema Pravaca");
            }

        }
        catch (SQLException ex)
        {
            Logger.getLogger(OtpremaRobePravci.class.getName()).log(Level.SEVERE, null, ex);
        }
    }// end of method napuniObjekte

    public void setPrimKey(int primKey)
    {
        primKeyDetalj = primKey;
    }

    /**
     * Today's date as java.sql.Date. The millisecond value still holds the current time of day,
     * but toString prints only the date part.
     */
    public static java.sql.Date getCurrentJavaSqlDate()
    {
        java.util.Date today = new java.util.Date();
        return new java.sql.Date(today.getTime());
    }// end of getCurrentJavaSqlDate

    /**
     * Shows a running mm:ss clock in the vreme label and compiles the report template from its
     * resource stream on every call. It fills the report with the subject id, subject name and
     * date range on the shared connection, then stops the clock. Yes opens a preview, No prints
     * straight away, and Cancel or closing the dialog does nothing.
     */
    private void stampa()
    {
        try
        {
            NumberFormat format = NumberFormat.getNumberInstance();
            // At least two integer digits pad single values. For example, 125000 ms elapsed gives
            // minutes 2 and seconds 5, shown as "02:05".
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            vreme.setForeground(Color.red);
            vreme.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
            final Timer tim = new Timer(1000, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start)/60000);
                    int seconds = (int)(((temp - start)%60000)/1000);
                    vreme.setText(format.format(minutes)+":"+format.format(seconds));
                }
            });
            // A zero initial delay makes the label update at once instead of after the first
            // second.
            tim.setInitialDelay(0);
            tim.start();

            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/OtpremaRobePravci.jrxml");
            Date datumPocetka = new java.sql.Date(dateControlPocinje.getDate().getTime());
            Date datumKraja = new java.sql.Date(dateControlKraj.getDate().getTime());

            Map<String, Object> params = new HashMap<String, Object>();
            // The subject id is looked up by the current combo index in the same parallel list the
            // listener uses; subjektnaziv passes the displayed name.
            params.put("subjekt",idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("prvidatum", datumPocetka);
            params.put("drugidatum", datumKraja);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());

            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            // The report's own query runs on the shared connection from Konekcija, with the values
            // in params as its parameters.
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());

            // The clock stops before the dialog opens, so the label keeps the fill time while the
            // user decides.
            tim.stop();
            // A null parent makes the dialog appear without an owner window.
            int response = JOptionPane.showConfirmDialog(null,
                "Štampate sa pogledom ?", "Odluka pri štampi", JOptionPane.YES_NO_CANCEL_OPTION);
            switch (response)
            {
                case JOptionPane.YES_OPTION:
                    PogledStampaJasper psj = new PogledStampaJasper();
                    psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
                    break;
                case JOptionPane.NO_OPTION:
                    // Passing false prints without a print dialog, to the default printer.
                    JasperPrintManager.printReport(jasperPrint, false);
                    break;
            }
        }
        catch (JRException ex1)
        {
            Exceptions.printStackTrace(ex1);
        }
        finally
        {
            try
            {
                // The commit in finally ends the current transaction on the shared connection
                // whether the fill succeeded or threw; an SQLException from commit is printed
                // rather than thrown.
                Konekcija.uzmiKonekciju().commit();
            }
            catch (SQLException ex)
            {
                Exceptions.printStackTrace(ex);
            }
        }
        
    }// end of method stampa


    // Variables declaration - do not modify
    private org.openswing.swing.client.DateControl dateControlKraj;
    private org.openswing.swing.client.DateControl dateControlPocinje;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButtonPrikaz;
    /**
     * Holds subject names; entry i of idSubjekt is the id of item i.
     */
    private javax.swing.JComboBox jComboBox1;
    /**
     * Holds direction names; entry i of idObjekt is the id of item i, and the only item is "Nema
     * Pravaca" with id 0 when the subject has no directions.
     */
    private javax.swing.JComboBox jComboBox6;
    private javax.swing.JDesktopPane jDesktopPane1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTabbedPane jTabbedPane1;
    /**
     * Shows "Vreme" until a print starts, then the elapsed fill time in mm:ss.
     */
    private javax.swing.JLabel vreme;
    // End of variables declaration
}
