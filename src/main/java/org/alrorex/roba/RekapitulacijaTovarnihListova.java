/*
 * Builds a Swing panel that runs six waybill summary reports against the database and shows the
 * chosen one in tab 0. On construction it fills two ##.##.## date fields from ParametriNadzor,
 * then on a new thread loads subjects and cascades to objects, drivers and vehicles. A subject
 * change refills objects, drivers and vehicles, and an object change refills drivers and vehicles.
 * Each numbered button starts a thread that, holding zakljucavanje, reads ids by combo index,
 * builds a query and puts an IzvestajiTabela into tab 0. The 0/1 gates selectujSubjekt and
 * selectujObjekt stop item events fired during refills from starting nested cascades.
 */
package org.alrorex.roba;

import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ProgressMonitor;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import org.alrorex.api.Konekcija;
import org.alrorex.api.KontrolaDatuma;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.PostaviTimer;
import org.alrorex.sifarnici.SelectujDialog;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;

/**
 * Report panel for waybill summaries. One tab shows the chosen report; four combos filter it by
 * subject, object, driver and vehicle, and two masked fields give the date period. Each combo has
 * its own id list kept at the same index as its items.
 */
public class RekapitulacijaTovarnihListova extends javax.swing.JPanel {

    /**
     * Table of the last report built by any of napuniTabelu to napuniTabelu6. Each run replaces it
     * and puts the new instance into tab 0.
     */
    IzvestajiTabela iztTabela;
    /**
     * Set by prikaziKartica to the card table built from getUpitKartica.
     */
    IzvestajiTabela iztTabelaKartica;
    IzvestajiDetalj iztDetalj;
    /**
     * Header text built by the report methods. prikaziKartica reuses it, so the card carries the
     * header of the last report run, or null if no report has run yet.
     */
    private String zaglavlje;
    /**
     * Gate for jComboBox1's item listener, which acts only while this is 1. napuniSubjekte sets it
     * to 0 before clearing and refilling the combo, so the selection events those calls fire are
     * ignored. It sets it back to 1 only after index 0 is selected.
     */
    private int selectujSubjekt = 0;
    /**
     * Gate for jComboBox6's item listener. napuniObjekte sets it to 0 itself but never back to 1.
     * Only napuniSubjekte and the subject-change handler reopen it, after their whole cascade has
     * finished.
     */
    private int selectujObjekt = 0;
    private int selectujVozilo;
    private int selectujVozaca;
    /**
     * Id of the chosen subject, taken from idSubjekt by combo index during a cascade. The report
     * methods read the combos again rather than this field.
     */
    private int izabranSubjekt = 0;
    private int izabranObjekt = 0;
    /**
     * Object id passed to napuniVozace and napuniVozila, so drivers and vehicles are always listed
     * for this object.
     */
    private int izabranoVozilo;
    private int izabranVozac;
    private String upitDetalj;
    private String upitKartica;
    /**
     * Article id stored by setPrimKey. getUpitKartica puts it into the card query, and
     * prikaziKartica shows it in the card tab title.
     */
    private int primKeyDetalj;
    /**
     * Subject id captured when a report runs.
     */
    private int subjektId;
    /**
     * Object id captured by each report run. getUpitKartica reuses it, so the card follows the
     * object of the last report rather than the current combo.
     */
    private int objektId;
    private int artikalId;
    /**
     * Set only by reports 1 and 4, the two whose database functions take a vehicle argument.
     */
    private int vozilaId;
    private int partnerId;
    private int pravacId;
    /**
     * Set only by reports 1 and 4, the two whose database functions take a driver argument.
     */
    private int vozaciId;
    private int vrstaId;
    public Rectangle bounds;
    /**
     * Raw text of jFormattedTextField1 at report time, in the eight-character mask form. It is
     * pasted between single quotes into the report queries and into the card query.
     */
    private String pocetniDatum;
    /**
     * Raw text of jFormattedTextField2, captured and used the same way as pocetniDatum.
     */
    private String krajnjiDatum;
    /**
     * Holds subject ids in the same order as the jComboBox1 items, so getSelectedIndex() on the
     * combo picks the matching id. Each instance of this panel has and refills its own list.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    /**
     * Object ids kept parallel to jComboBox6. Index 0 is always 0 for the "Svi Objekti" entry, so
     * after napuniObjekte the list is never empty.
     */
    private ArrayList<Integer> idObjekti = new ArrayList<Integer>();
    /**
     * Vehicle ids kept parallel to jComboBox2. Index 0 is 0 for "Sva Vozila".
     */
    private ArrayList<Integer> idVozila = new ArrayList<Integer>();
    /**
     * Driver ids kept parallel to jComboBox5. Index 0 is 0 for "Svi Vozaci".
     */
    private ArrayList<Integer> idVozac = new ArrayList<Integer>();
    /**
     * Held by the background threads while they refill or read the id lists and combos.
     */
    private final Object zakljucavanje = new Object();
    /**
     * Two digits each for day, month and year, separated by dots. This is eight characters, which
     * fills the ##.##.## mask position for position. Any change here must keep the mask in step.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");//za masku datuma  
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    static int counter = 0;
    private Date prvidatum;
    private Date drugidatum;
    SelectujDialog seld = new SelectujDialog(null, true);
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    private int primKeyArtikal;
    //Inicijalizacija tabela
    String praznostr1 = "Ovde će biti prikazana\nprodaja artikala\nklikom na dugme tabela 1\n- - - - - - - - -\n";
    String praznostr2 = "Ovde će biti prikazana \nprodaja artikala po mesecima količina\nklikom na dugme tabela 2\n- - - - - - - - -\n";
    String praznostr3 = "Ovde će biti prikazana \nprodaja artikalapo mesecima vrednost\nklikom na dugme tabela 3\n- - - - - - - - -\n";
    String praznostr4 = "Ovde će biti prikazana \nukupna vrednost prodaje artikala - vrednost\nklikom na dugme tabela 4\n- - - - - - - - -\n";
    String praznostr5 = "Ovde će biti prikazana\nkartica artikla\nduplim klikom na K\n- - - - - - - - -\n";
    String praznostr6 = "Ovde će biti prikazan\ndetalj kartice\nduplim klikom na D\n- - - - - - - - -\n";
    /**
     * Initial content of tab 0. The refill routines put it back into tab 0 after their timer
     * message.
     */
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    JTextArea tabela3 = new JTextArea(praznostr3);
    JTextArea tabela4 = new JTextArea(praznostr4);
    JTextArea tabela5 = new JTextArea(praznostr5);
    JTextArea tabela6 = new JTextArea(praznostr6);

    /**
     * Creates new form RekapitulacijaTovarnihListova
     */
    public RekapitulacijaTovarnihListova() {
        // All setup, including the background load of subjects, happens in jBint. The combos are
        // therefore still empty or filling when the constructor returns.
        jBint();
    }

    /**
     * Inicijalno punjenje za subjekti
     */
    private void jBint() {
        //Izmeni fokus sa tab tastera preko return
        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        // getFocusTraversalKeys returns an unmodifiable set, so a copy is made before adding
        // Enter.
        Set newForwardKeys = new HashSet(forwardKeys);
        // Enter joins the existing forward keys (normally Tab) for this panel, rather than
        // replacing them.
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);
        // initComponents creates the date fields and the tabbed pane, so it must run before the
        // formatter setup and addTab below.
        initComponents();
        //Kreiranje fromatedPolja
        Date prviDatum = ParametriNadzor.uzmiPocetniDatum();
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
        String datePoc = SDF.format(prviDatum);
        String dateKra = SDF.format(zadnjiDatum);
        // Declared outside the try so they are in scope when the factories are built. If
        // MaskFormatter throws, the error is only logged and the factories receive null.
        MaskFormatter mf1 = null;
        MaskFormatter mf2 = null;
        try {
            mf1 = new MaskFormatter("##.##.##");
            // '_' marks unfilled positions. Overwrite mode makes typed digits replace characters
            // in place instead of shifting the rest of the mask.
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);
            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);

        } catch (ParseException ex) {
            Logger.getLogger(RekapitulacijaTovarnihListova.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Each field gets its own formatter, because a formatter is installed into one field at a
        // time.
        DefaultFormatterFactory dfcp1 = new DefaultFormatterFactory(mf1);
        jFormattedTextField1.setFormatterFactory(dfcp1);
        // Set as text, not as a value, so the field shows the SDF string exactly as formatted.
        jFormattedTextField1.setText(datePoc);
        // Selecting everything lets the first keystrokes replace the default date.
        jFormattedTextField1.selectAll();
        // Swing consults the InputVerifier when focus tries to leave the field. Both fields use a
        // fresh KontrolaDatuma instance.
        jFormattedTextField1.setInputVerifier(new KontrolaDatuma());
        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());
        // Creates tab 0. Every later setComponentAt(0, …) and setTitleAt(0, …) relies on this tab
        // existing.
        jTabbedPane1.addTab("1.Rekapitulacija", tabela1);

        // Loads subjects off the calling thread, so building the panel does not wait for the
        // database.
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                // Progress handle shown while subjects load, with clb as its cancel callback.
                final ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Subjekti...");
                // The lock keeps report threads and combo handlers from reading the id lists while
                // napuniSubjekte clears and refills them.
                synchronized (zakljucavanje) {
                    napuniSubjekte();
                }

                // Ends the progress display once the cascade, and the tab 0 restore inside
                // napuniSubjekte, are done.
                p.finish();

            }
        };
        Thread t = new Thread(run);
        t.start();

    }

    /**
     * This method is called from within jBint() to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel2 = new javax.swing.JPanel();
        jComboBox1 = new javax.swing.JComboBox<>();
        jComboBox2 = new javax.swing.JComboBox<>();
        jComboBox5 = new javax.swing.JComboBox<>();
        jFormattedTextField1 = new javax.swing.JFormattedTextField();
        jFormattedTextField2 = new javax.swing.JFormattedTextField();
        jButton1 = new javax.swing.JButton();
        jComboBox6 = new javax.swing.JComboBox<>();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();

        // The panel holds one child, jPanel1, laid out along the line axis.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        jPanel2.setLayout(new java.awt.GridBagLayout());

        // Subject selection changes start the cascade in jComboBox1ItemStateChanged. The action
        // listener below has an empty handler.
        jComboBox1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });
        jComboBox1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBox1ActionPerformed(evt);
            }
        });
        // Grid of jPanel2: row 0 holds subjects (col 0), objects (col 1) and the two date fields
        // (cols 2 and 5, three columns wide each). Row 1 holds drivers (col 0), vehicles (col 1)
        // and buttons 1 to 6 (cols 2 to 7).
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel2.add(jComboBox1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel2.add(jComboBox2, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel2.add(jComboBox5, gridBagConstraints);

        jFormattedTextField1.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // Enter or another action in the start-date field runs jFormatedTextField1actionPerformed.
        jFormattedTextField1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jFormatedTextField1actionPerformed(evt);
            }
        });
        // Leaving the start-date field rewrites its text from KontrolaDatuma. The end-date field
        // has no such listener.
        jFormattedTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jFormattedTextField1LostFocus(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        // Spans three grid columns, with ipadx widening it by 20 pixels beyond its preferred
        // width.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 20;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel2.add(jFormattedTextField1, gridBagConstraints);

        jFormattedTextField2.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // The end-date field's action handler has an empty body.
        jFormattedTextField2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jFormattedTextField2ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 20;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel2.add(jFormattedTextField2, gridBagConstraints);

        // All six buttons share the table2.gif icon from the classpath and differ only by their
        // numeral and tooltip.
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton1.setText("1");
        jButton1.setToolTipText("<html>Rekapitulacija isporuke<br>\ntovarnik listova<html>");
        jButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        // Unlike buttons 2 to 6, button 1 keeps the default anchor and no insets.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        jPanel2.add(jButton1, gridBagConstraints);

        // Object selection changes start the refill in jComboBox6StateChanges.
        jComboBox6.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox6StateChanges(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel2.add(jComboBox6, gridBagConstraints);

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton2.setText("2");
        jButton2.setToolTipText("<html>Rekapitulacija vozaci<br>\ntovarni list<html>");
        jButton2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel2.add(jButton2, gridBagConstraints);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton3.setText("3");
        jButton3.setToolTipText("<html>Rekapitulacija vozila<br>\nTovarni list<html>");
        jButton3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel2.add(jButton3, gridBagConstraints);

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton4.setText("4");
        jButton4.setToolTipText("<html>Rekapitulacija ambalaze<br>\nTovarni list<html>");
        jButton4.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel2.add(jButton4, gridBagConstraints);

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton5.setText("5");
        jButton5.setToolTipText("<html>Rekapitulacija ambalaze<br>\nvozaci Tovarni list<html>");
        jButton5.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel2.add(jButton5, gridBagConstraints);

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton6.setText("6");
        jButton6.setToolTipText("<html>Rekapitulacija vozila<br>\nambalaza Tovarni list<html>");
        jButton6.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        jPanel2.add(jButton6, gridBagConstraints);

        // jPanel2 stays at its preferred size on top. The tabbed pane takes the rest, starting at
        // 569 by 132 and stretching without limit.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 569, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 132, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        add(jPanel1);
    }// </editor-fold>                        

    /**
     * Runs report 1 on a new thread. Each click starts another thread; threads waiting on
     * zakljucavanje run one after another, in no guaranteed order, and the last to finish leaves
     * its table in tab 0.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                // Progress label for report 1. Buttons 1 and 2 use createHandle, and buttons 3 to
                // 6 use createSystemHandle.
                final ProgressHandle p = ProgressHandleFactory.createHandle("Rekapitulacija ra\u010duna, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Rekapitulacija ra\u010duna...");
                // Holding the lock means the id lists cannot be refilled between reading a combo
                // index and looking up its id.
                synchronized (zakljucavanje) {
                    napuniTabelu();
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    private void jFormatedTextField1actionPerformed(java.awt.event.ActionEvent evt) {
        // Replaces the field's value with the date held statically by KontrolaDatuma.
        jFormattedTextField1.setValue(KontrolaDatuma.getDatum());
    }

    private void jFormattedTextField1LostFocus(java.awt.event.FocusEvent evt) {
        // Formats KontrolaDatuma's date with SDF, so the text keeps the mask form that the reports
        // read back with getText.
        String novidat = SDF.format(KontrolaDatuma.getDatum());
        jFormattedTextField1.setText(novidat);
    }

    private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {
        // A selection change fires DESELECTED for the old item and SELECTED for the new one.
        // Filtering on SELECTED runs the cascade once, and the gate skips events fired by refills.
        if (selectujSubjekt == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            Runnable run = new Runnable() {

                public void run() {
                    Cancellable clb = new Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    final ProgressHandle p = ProgressHandleFactory.createHandle("Promena subjekta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena subjekta...");
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    // Clearing the slot first, then putting in the timer message, shows progress
                    // in tab 0 while the lists reload.
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());
                    synchronized (zakljucavanje) {
                        // The combo index maps straight into idSubjekt, which stays aligned
                        // because both are refilled together.
                        izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                        // After the refill, the first added item, "Svi Objekti" with id 0, is
                        // selected. The next line therefore yields 0, and drivers and vehicles are
                        // loaded for object id 0.
                        napuniObjekte(izabranSubjekt);
                        izabranObjekt = idObjekti.get(jComboBox6.getSelectedIndex());
                        // Gates go to 0 for the rest of the cascade and return to 1 at its end, so
                        // events from the refills below start no nested refills.
                        selectujVozaca = 0;
                        selectujVozilo = 0;
                        selectujObjekt = 0;
                        napuniVozace(izabranObjekt);
                        // Index 0 is "Svi Vozaci", so izabranVozac becomes 0.
                        jComboBox5.setSelectedIndex(0);
                        izabranVozac = idVozac.get(jComboBox5.getSelectedIndex());
                        napuniVozila(izabranObjekt);
                        // Index 0 is "Sva Vozila".
                        jComboBox2.setSelectedIndex(0);
                        selectujVozaca = 1;
                        selectujVozilo = 1;
                        selectujObjekt = 1;
                    }
                    pst.zaustaviTimer();
                    // Puts tabela1 back in tab 0, even if a report table had been shown there
                    // before the change.
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, tabela1);
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }
    }

    private void jComboBox6StateChanges(java.awt.event.ItemEvent evt) {
        // Same SELECTED filter and gate as the subject handler. jComboBox5 and jComboBox2 have no
        // listeners, so refilling them here needs no gate changes.
        if (selectujObjekt == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            Runnable run = new Runnable() {

                public void run() {
                    Cancellable clb = new Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    // Same progress label and status text as the subject change handler.
                    final ProgressHandle p = ProgressHandleFactory.createHandle("Promena subjekta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena subjekta...");
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());
                    synchronized (zakljucavanje) {
                        // Example: with the third item selected, index 2 gives idObjekti.get(2),
                        // the second object read from the database, since index 0 is "Svi
                        // Objekti".
                        izabranObjekt = idObjekti.get(jComboBox6.getSelectedIndex());
                        // Vehicles and drivers are both keyed by object id only, so the subject
                        // need not be re-read here.
                        napuniVozila(izabranObjekt);
                        napuniVozace(izabranObjekt);
                    }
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
     * Runs report 2 (drivers) on a new thread under the same lock as report 1.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final ProgressHandle p = ProgressHandleFactory.createHandle("Rekapitulacija ra\u010duna, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Rekapitulacija ra\u010duna...");
                synchronized (zakljucavanje) {
                    napuniTabelu2();
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    private void jFormattedTextField2ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jComboBox1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Runs report 3 (vehicles) on a new thread under the shared lock.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final ProgressHandle p = ProgressHandleFactory.createSystemHandle("Rekapitulacija ra\u010duna, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Rekapitulacija ra\u010duna...");
                synchronized (zakljucavanje) {
                    napuniTabelu3();
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Runs report 4 (packaging per article) on a new thread under the shared lock.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final ProgressHandle p = ProgressHandleFactory.createSystemHandle("Rekapitulacija ra\u010duna, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Rekapitulacija ra\u010duna...");
                synchronized (zakljucavanje) {
                    napuniTabelu4();
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Runs report 5 (packaging per driver) on a new thread under the shared lock.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final ProgressHandle p = ProgressHandleFactory.createSystemHandle("Rekapitulacija ra\u010duna, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Rekapitulacija ra\u010duna...");
                synchronized (zakljucavanje) {
                    napuniTabelu5();
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Runs report 6 (packaging per vehicle) on a new thread under the shared lock.
     */
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final ProgressHandle p = ProgressHandleFactory.createSystemHandle("Rekapitulacija ra\u010duna, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Rekapitulacija ra\u010duna...");
                synchronized (zakljucavanje) {
                    napuniTabelu6();
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }


    /**
     * Metoda za prikaz tabela
     */
    public void napuniTabelu() {
        // The timer message fills tab 0 while the query runs and is replaced by the finished
        // table.
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        // All six reports share tab 0 and this same title.
        jTabbedPane1.setTitleAt(0, "1.Rekapitulacija TL ");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        // Every combo must have a selection here: with none, getSelectedIndex returns -1 and
        // ArrayList.get throws. With "Svi Objekti" selected, objektId becomes 0.
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekti.get(jComboBox6.getSelectedIndex());
        vozaciId = idVozac.get(jComboBox5.getSelectedIndex());
        vozilaId = idVozila.get(jComboBox2.getSelectedIndex());
        //datumi 
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        String odabran = "Odabrano...\n" + jComboBox1.getSelectedItem() + "\n" + jComboBox6.getSelectedItem() + "\n" + jComboBox5.getSelectedItem() + "\n";
        // Calls the database function with six arguments in the order subject, object, driver,
        // vehicle, start, end. Example: ids 3, 0, 0, 0 give
        // tovarni_list_isporuka(3,0,0,0,'<start>','<end>'). The quoted aliases name the ten result
        // columns.
        String query = " SELECT o_partneri_id      as \"Id\", "
                + "o_sifra_partnera          as \"Sifra\", "
                + "o_naziv_partnera          as \"Naziv\", "
                + "o_adresa_partnera         as \"Adresa\", "
                + "o_mesto_partnera          as \"Mesto\", "
                + "o_naziv_objekta_partnera  as \"NazivObj\", "
                + "o_adresa_objekta_partnera as \"AdresaObj\", "
                + "o_mesto_objekta_partnera  as \"MestoObj\", "
                + "o_tezina_robe             as \"Tezina\", "
                + "o_vrednost_robe           as \"Vrednost\" "
                + "FROM tovarni_list_isporuka(" + subjektId + "," + objektId + "," + vozaciId + "," + vozilaId + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_naziv_partnera, o_naziv_objekta_partnera";

        // One flag per selected column, ten in all. True is set for column 2 (Naziv), 8 (Tezina)
        // and 9 (Vrednost).
        Boolean[] zbir = new Boolean[10];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;

        }
        zbir[2] = true;//naziv
        zbir[8] = true;//tezina
        zbir[9] = true;//vrednost
        //Npr [3]=6,7 ;za true
        String[] razlika = new String[10];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // Header lists subject, object, driver, vehicle and the period texts, read from the combos
        // at the same moment as the ids.
        zaglavlje = "Tovarni list isporuka:" + jComboBox1.getSelectedItem().toString() + "\nObjekt: " + jComboBox6.getSelectedItem().toString()
                + " Vozac: " + jComboBox5.getSelectedItem().toString() + "\nVozilo: " + jComboBox2.getSelectedItem().toString()
                + "Period: " + pocetniDatum + "-" + krajnjiDatum;
        // Pairs column 0, the Id column, with the class name api.PartnerDetalj.
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.PartnerDetalj"};
        // Excel and Jasper template paths handed to IzvestajiTabela along with the query.
        String xslFile = "xsl/TovarniListIsporuka.xls";
        String jasperFile = "report/templates/roba/TovarniListIsporukaJTable.jrxml";
        // Passes this panel and its class, so IzvestajiTabela holds a reference back to this
        // object.
        iztTabela = new IzvestajiTabela(query, zaglavlje,
                RekapitulacijaTovarnihListova.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        // Replacing the timer message with the table is the visible result of the report.
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Zavr\u0161eno kreiranje klase za tabelu");
    }

    /**
     * Report 2 passes only subject, object and the two dates, so the driver and vehicle combos do
     * not affect it.
     */
    public void napuniTabelu2() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        jTabbedPane1.setTitleAt(0, "1.Rekapitulacija TL ");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekti.get(jComboBox6.getSelectedIndex());
        //datumi 
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        // Four-argument call to tovarni_list_vozaci, ordered by surname, then first name. The five
        // columns are Id, Prezime, Ime, Tezina, Vrednost.
        String query = " SELECT o_radnik_id    as \"Id\", "
                + "o_prezime             as \"Prezime\", "
                + "o_ime                 as \"Ime\", "
                + "o_tezina_robe         as \"Tezina\", "
                + "o_vrednost_robe       as \"Vrednost\" "
                + "FROM tovarni_list_vozaci(" + subjektId + "," + objektId + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_prezime,o_ime ";
        // Flags for columns 2 (Ime), 3 and 4, matching the five selected columns.
        Boolean[] zbir = new Boolean[5];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;

        }
        zbir[2] = true;//ime
        zbir[3] = true;//tezina
        zbir[4] = true;//vrednost
        //Npr [3]=6,7 ;za true
        String[] razlika = new String[5];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Tovarni List vizaci:" + jComboBox1.getSelectedItem().toString() + "\nObjekt: " + jComboBox6.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        // Key position 2 is the Ime column, not Id.
        int[] pozicijaPkey = {2};
        String[] klasaDetalj = {"api.PartnerDetalj"};
        String xslFile = "xsl/RekapitulacijaRacuna.xls";
        String jasperFile = "report/templates/roba/TovarniListVozaciJTable.jrxml";
        iztTabela = new IzvestajiTabela(query, zaglavlje,
                RekapitulacijaTovarnihListova.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Zavr\u0161eno kreiranje klase za tabelu");
    }

    /**
     * Report 3 mirrors report 2, with tovarni_list_vozila and vehicle columns in place of driver
     * columns.
     */
    public void napuniTabelu3() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        jTabbedPane1.setTitleAt(0, "1.Rekapitulacija TL ");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekti.get(jComboBox6.getSelectedIndex());
        //datumi 
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        // Four-argument call ordered by registration number, then name.
        String query = " SELECT o_vozila_id    as \"Id\", "
                + "o_regbroj             as \"RegBroj\", "
                + "o_naziv                 as \"Naziv\", "
                + "o_tezina_robe         as \"Tezina\", "
                + "o_vrednost_robe       as \"Vrednost\" "
                + "FROM tovarni_list_vozila(" + subjektId + "," + objektId + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_regbroj,o_naziv ";
        Boolean[] zbir = new Boolean[5];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;

        }
        zbir[2] = true;//naziv
        zbir[3] = true;//tezina
        zbir[4] = true;//vrednost
        //Npr [3]=6,7 ;za true
        String[] razlika = new String[5];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Tovarni List vizila:" + jComboBox1.getSelectedItem().toString() + "\nObjekt: " + jComboBox6.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        // Key position 2 is the Naziv column.
        int[] pozicijaPkey = {2};
        String[] klasaDetalj = {"api.PartnerDetalj"};
        String xslFile = "xsl/RekapitulacijaRacuna.xls";
        String jasperFile = "report/templates/roba/TovarniListVozilaJTable.jrxml";
        iztTabela = new IzvestajiTabela(query, zaglavlje,
                RekapitulacijaTovarnihListova.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Zavr\u0161eno kreiranje klase za tabelu");
    }

    /**
     * Report 4 uses all four combos, like report 1, but lists packaging lines per article.
     */
    public void napuniTabelu4() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        jTabbedPane1.setTitleAt(0, "1.Rekapitulacija TL ");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekti.get(jComboBox6.getSelectedIndex());
        vozaciId = idVozac.get(jComboBox5.getSelectedIndex());
        vozilaId = idVozila.get(jComboBox2.getSelectedIndex());
        //datumi 
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        String odabran = "Odabrano...\n" + jComboBox1.getSelectedItem() + "\n" + jComboBox6.getSelectedItem() + "\n" + jComboBox5.getSelectedItem() + "\n";
        // Twelve columns from tovarni_list_ambalaza with the same six arguments as report 1,
        // ordered by article name.
        String query = " SELECT o_artikli_id       as \"Id\", "
                + "o_broj_dokumenta          as \"Broj\", "
                + "o_datum_dokumenta         as \"Datum\", "
                + "o_sifra_artikla           as \"Sifra\", "
                + "o_naziv_artikla           as \"Naziv\", "
                + "o_jmer_artikla            as \"Jmer\", "
                + "o_prezime_radnika         as \"Prezime\", "
                + "o_ime_radnika             as \"Ime\", "
                + "o_regbroj_vozila          as \"RegBroj\", "
                + "o_naziv_vozila            as \"NazVoz\", "
                + "o_kolicina                as \"Kolicina\", "
                + "o_vraceno                 as \"Vraceno\" "
                + "FROM tovarni_list_ambalaza(" + subjektId + "," + objektId + "," + vozaciId + "," + vozilaId + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_naziv_artikla";

        // Flags for column 2 (Datum), 10 (Kolicina) and 11 (Vraceno).
        Boolean[] zbir = new Boolean[12];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;

        }
        zbir[2] = true;//Datum
        zbir[10] = true;//kolicina
        zbir[11] = true;//vracen
        //Npr [3]=6,7 ;za true
        String[] razlika = new String[12];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Tovarni list ambalaza:" + jComboBox1.getSelectedItem().toString() + "\nObjekt: " + jComboBox6.getSelectedItem().toString()
                + " Vozac: " + jComboBox5.getSelectedItem().toString() + "\nVozilo: " + jComboBox2.getSelectedItem().toString()
                + "Period: " + pocetniDatum + "-" + krajnjiDatum;
        // Column 0, the article Id, is paired with api.ArtikalDetalj.
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String xslFile = "xsl/TovarniListAmbalazaJTable.xls";
        String jasperFile = "report/templates/roba/TovarniListAmbalazaJTable.jrxml";
        iztTabela = new IzvestajiTabela(query, zaglavlje,
                RekapitulacijaTovarnihListova.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Zavr\u0161eno kreiranje klase za tabelu");
    }

    /**
     * Report 5 lists packaging quantities per driver, using only subject, object and the dates.
     */
    public void napuniTabelu5() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        jTabbedPane1.setTitleAt(0, "1.Rekapitulacija TL ");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekti.get(jComboBox6.getSelectedIndex());
        //datumi 
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        // Five columns: Id, Prezime, Ime, Kolicina, Vraceno, ordered by surname and first name.
        String query = " SELECT o_radnik_id    as \"Id\", "
                + "o_prezime             as \"Prezime\", "
                + "o_ime                 as \"Ime\", "
                + "o_kolicina            as \"Kolicina\", "
                + "o_vraceno             as \"Vraceno\" "
                + "FROM tovarni_list_vozaci_amnalaza(" + subjektId + "," + objektId + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_prezime,o_ime ";
        Boolean[] zbir = new Boolean[5];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;

        }
        zbir[2] = true;//ime
        zbir[3] = true;//kolicina
        zbir[4] = true;//vraceno
        //Npr [3]=6,7 ;za true
        String[] razlika = new String[5];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Tovarni List vizaci ambalaza:" + jComboBox1.getSelectedItem().toString() + "\nObjekt: " + jComboBox6.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        // Column 0 is paired with a single-space class name.
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {" "};
        String xslFile = "xsl/TovarniListVozaciAmbalazaJTable.xls";
        String jasperFile = "report/templates/roba/TovarniListVozaciAmbalazaJTable.jrxml";
        iztTabela = new IzvestajiTabela(query, zaglavlje,
                RekapitulacijaTovarnihListova.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Zavr\u0161eno kreiranje klase za tabelu");
    }

    /**
     * Report 6 lists packaging quantities per vehicle, using only subject, object and the dates.
     */
    public void napuniTabelu6() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        jTabbedPane1.setTitleAt(0, "1.Rekapitulacija TL ");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekti.get(jComboBox6.getSelectedIndex());
        //datumi 
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        // Five columns ordered by registration number, then vehicle name.
        String query = " SELECT o_vozila_id    as \"Id\", "
                + "o_regbroj             as \"RegBroj\", "
                + "o_naziv               as \"Naziv\", "
                + "o_kolicina            as \"Kolicina\", "
                + "o_vraceno             as \"Vraceno\" "
                + "FROM tovarni_list_vozila_ambalaza(" + subjektId + "," + objektId + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_regbroj,o_naziv ";
        Boolean[] zbir = new Boolean[5];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;

        }
        zbir[2] = true;//naziv
        zbir[3] = true;//kolicina
        zbir[4] = true;//vraceno
        //Npr [3]=6,7 ;za true
        String[] razlika = new String[5];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Tovarni List vizila ambalaza:" + jComboBox1.getSelectedItem().toString() + "\nObjekt: " + jComboBox6.getSelectedItem().toString()
                + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        // Column 0 is paired with a single-space class name, as in report 5.
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {" "};
        String xslFile = "xsl/TovarniListVozilaAmbalazaJTable.xls";
        String jasperFile = "report/templates/roba/TovarniListVozilaAmbalazaJTable.jrxml";
        iztTabela = new IzvestajiTabela(query, zaglavlje,
                RekapitulacijaTovarnihListova.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Zavr\u0161eno kreiranje klase za tabelu");
    }




    /**
     * Metoda puni ArrayList idSubjekt i puni combo box subjekti
     */
    public void napuniSubjekte() {
        // Runs from jBint's background thread while that thread holds zakljucavanje.
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        // Closed before the refill, because removeAllItems and the first addItem fire item events
        // on jComboBox1.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        // Combo and id list are emptied together, so index i in one always matches index i in the
        // other.
        idSubjekt.clear();

        // Lists only subjects that appear in tovarni_list_dok, ordered by code.
        String upit = "SELECT subjekti.subjekti_id, subjekti.subjekti_sifra as sifra, subjekti.kratak_naziv as naziv "
                + "FROM subjekti WHERE subjekti.subjekti_id IN  (SELECT  DISTINCT tovarni_list_dok.subjekti_id "
                + "FROM tovarni_list_dok ) ORDER BY sifra";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                // The item text is code, dash, short name. Example: code 07 with name Alfa shows
                // as "07-Alfa".
                jComboBox1.addItem("" + rest.getString("sifra") + "-" + rest.getString("naziv") + "");

            }
            // With no rows, a placeholder with id 0 guarantees that index 0 exists for the lookups
            // below.
            if (idSubjekt.isEmpty()) {
                idSubjekt.add(0);
                jComboBox1.addItem("Nema Subjekata");
            }
            jComboBox1.setSelectedIndex(0);
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            // Opened only after index 0 is selected, so that selection does not start a second
            // cascade.
            selectujSubjekt = 1;
            // Object events stay ignored until the whole cascade below has run.
            selectujObjekt = 0;
            napuniObjekte(izabranSubjekt);
            // Already index 0 after the refill. Setting it again fires no handler while the object
            // gate is 0.
            jComboBox6.setSelectedIndex(0);
            // Yields 0, the "Svi Objekti" id, so drivers and vehicles are loaded for object id 0.
            izabranObjekt = idObjekti.get(jComboBox6.getSelectedIndex());

            napuniVozace(izabranObjekt);
            jComboBox5.setSelectedIndex(0);

            napuniVozila(izabranObjekt);
            jComboBox2.setSelectedIndex(0);

            // Object changes start refills only from here on.
            selectujObjekt = 1;
        } catch (SQLException ex) {
            Logger.getLogger(RekapitulacijaTovarnihListova.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Runs whether or not the query failed, so tab 0 always returns to tabela1.
        pst.zaustaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, tabela1);
    }

    public void napuniObjekte(int idSubjekta) {
        // Closed for the refill and left at 0. The caller reopens it once its cascade is done.
        selectujObjekt = 0;
        jComboBox6.removeAllItems();
        idObjekti.clear();
        // Fixed first entry with id 0, so the list is never empty and index 0 means all objects.
        idObjekti.add(0);
        jComboBox6.addItem("Svi Objekti");
        String upit = "SELECT objekti.objekti_id, objekti.objekti_sifra as sifra, objekti.naziv as naziv "
                + "FROM objekti WHERE objekti.objekti_id IN  (SELECT  DISTINCT tovarni_list_dok.objekti_id "
                + "FROM tovarni_list_dok WHERE tovarni_list_dok.subjekti_id = " + idSubjekta + " ) ORDER BY sifra";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            int imaslog = 0;
            while (rest.next()) {
                idObjekti.add(rest.getInt("objekti_id"));
                // The code is read as an int, and the name is wrapped in brackets. Example: code
                // 15 with name Magacin shows as "15 [Magacin]".
                jComboBox6.addItem(rest.getInt("sifra") + " [".concat(rest.getString("naziv")).concat("]"));
                imaslog = 1;
            }
            // With no rows, a second entry with id 0 follows "Svi Objekti", so both entries map to
            // 0.
            if (imaslog == 0) {
                idObjekti.add(0);
                jComboBox6.addItem(" [Nema Objekata");
            }
        } catch (SQLException ex) {
            // On failure the list keeps "Svi Objekti" plus any rows read before the error.
            Logger.getLogger(RekapitulacijaTovarnihListova.class
                    .getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * No gate is needed here, because jComboBox5 has no listeners.
     */
    public void napuniVozace(int objektiId) {
        idVozac.clear();
        jComboBox5.removeAllItems();
        // Index 0 with id 0 is the "all drivers" entry.
        idVozac.add(0);
        jComboBox5.addItem("Svi Vozaci");
        // Only drivers with waybills for this object, ordered by surname, then first name.
        String upit = "SELECT radnik.radnik_id, radnik.ime, radnik.prezime FROM radnik WHERE radnik.radnik_id IN "
                + "(SELECT DISTINCT tovarni_list_dok.radnik_id FROM tovarni_list_dok WHERE tovarni_list_dok.objekti_id = "
                + objektiId + " ) ORDER BY radnik.prezime, radnik.ime";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            int imaslog = 0;
            while (rest.next()) {
                idVozac.add(rest.getInt("radnik_id"));
                // Shows the first name followed by the bracketed surname, for example "Ana
                // [Horvat]".
                jComboBox5.addItem(rest.getString("ime") + " [".concat(rest.getString("prezime")).concat("]"));
                imaslog = 1;
            }
            // With no drivers, a second id-0 entry follows "Svi Vozaci".
            if (imaslog == 0) {
                idVozac.add(0);
                jComboBox5.addItem("Nema Vozaca");
            }
        } catch (SQLException ex) {
            Logger.getLogger(RekapitulacijaTovarnihListova.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Fills vehicles like napuniVozace fills drivers, but adds no extra entry when there are no
     * rows. The combo then holds only "Sva Vozila".
     */
    public void napuniVozila(int objektiId) {
        idVozila.clear();
        jComboBox2.removeAllItems();
        idVozila.add(0);
        jComboBox2.addItem("Sva Vozila");
        // Only vehicles with waybills for this object, ordered by registration number, then name.
        String upit = "SELECT vozila.vozila_id, vozila.regbroj, vozila.naziv FROM vozila WHERE vozila.vozila_id IN  "
                + "(SELECT DISTINCT tovarni_list_dok.vozila_id FROM tovarni_list_dok WHERE tovarni_list_dok.objekti_id = "
                + objektiId + " ) ORDER BY vozila.regbroj, vozila.naziv";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idVozila.add(rest.getInt("vozila_id"));
                // Shows the registration number followed by the bracketed vehicle name.
                jComboBox2.addItem(rest.getString("regbroj") + " [".concat(rest.getString("naziv")).concat("]"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(RekapitulacijaTovarnihListova.class.getName()).log(Level.SEVERE, null, ex);
        }
    }


    public String getUpitKartica() {
        // Wraps the article id in parentheses and passes it as a text argument. Example:
        // primKeyDetalj 42 gives '(42)'.
        String grupaArtikals = "(" + primKeyDetalj + ")";
        // Calls kartica_artikal_java with object, article group text, start and end, ordered by
        // date. The query is also kept in upitKartica.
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
                + "FROM kartica_artikal_java("
                + objektId + ",'" + grupaArtikals + "','"
                + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_datum";
        return upitKartica;
    }

    /**
     * Stores the article id that getUpitKartica puts into the card query; IzvestajiTabela calls
     * it with the row's key before prikaziKartica.
     */
    public void setPrimKey(int primKey) {
        primKeyDetalj = primKey;
    }

    /**
     * Builds the card for primKeyDetalj in tab 4 and selects it. A tab at index 4 must already
     * exist.
     */
    public void prikaziKartica() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        StatusDisplayer.getDefault().setStatusText("Kartica - tabela");
        jTabbedPane1.setComponentAt(4, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(4);
        // Twelve flags for the twelve card columns, set true for Opis, Duguje, Potrazuje,
        // Vrednost, Stanje and FinRaz.
        Boolean[] zbir = new Boolean[12];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;

        }
        zbir[2] = true;
        zbir[3] = true;
        zbir[4] = true;
        zbir[6] = true;
        zbir[7] = true;
        zbir[10] = true;
        String[] razlika = new String[12];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // Column 7 (Stanje) is tied to columns 3 (Duguje) and 4 (Potrazuje), the only non-empty
        // entry in this class.
        razlika[7] = "3,4";
        int[] pozicijaPkey = {99};
        String[] klasaDetalj = {""};
        // This constructor form takes no Excel or Jasper file paths.
        iztTabelaKartica = new IzvestajiTabela(getUpitKartica(), zaglavlje,
                RekapitulacijaTovarnihListova.class, this, zbir, razlika, pozicijaPkey, klasaDetalj);
        // The title shows the article id, for example "K-Kartica [42]" for id 42.
        jTabbedPane1.setTitleAt(4, "K-Kartica [" + primKeyDetalj + "]");
        jTabbedPane1.setComponentAt(4, iztTabelaKartica);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Zavr\u0161eno kreiranje klase za tabelu");
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    /**
     * jComboBox1 holds subjects, jComboBox6 objects, jComboBox5 drivers and jComboBox2 vehicles,
     * each aligned with its own id list.
     */
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JComboBox jComboBox2;
    private javax.swing.JComboBox jComboBox5;
    private javax.swing.JComboBox jComboBox6;
    private javax.swing.JFormattedTextField jFormattedTextField1;
    private javax.swing.JFormattedTextField jFormattedTextField2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JTabbedPane jTabbedPane1;
    // End of variables declaration                   
}
