/*
 * Shows a Swing panel that reports packaging stock per producer. It fills a subject combo box,
 * then a producer combo box, and on demand runs database functions whose rows appear in three tabs
 * (stock list, card, detail) or are filled into JasperReports layouts. The constructor and each
 * button start a new thread for their work, wrapped in a NetBeans progress handle and status text.
 * The lists idSubjekt and idObjekt stay index-aligned with the items of jComboBox1 and jComboBox6,
 * so each query turns the selected index into a key. The card query reads objektId and
 * krajnjiDatum, which only napuniTabelu sets, and the card and detail queries use primKeyDetalj
 * from setPrimKey, so the stock list must be built first.
 */
package org.alrorex.roba;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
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
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ProgressMonitor;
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

/**
 * Panel whose state lives entirely in instance fields, which both the constructor's thread and the
 * worker threads started by its handlers read and write.
 */
public class ProizvodjacAmbalazaLager extends javax.swing.JPanel {

    /**
     * Table shown in tab 0; napuniTabelu builds a new one on each call and replaces the old one.
     */
    IzvestajiTabela iztTabela;
    /**
     * Card table shown in tab 1; prikaziKartica rebuilds it on each call.
     */
    IzvestajiTabela iztTabelaKartica;
    /**
     * Detail view shown in tab 2; prikaziDetalj rebuilds it on each call.
     */
    IzvestajiDetalj iztDetalj;
    /**
     * Three-line header built in napuniTabelu from the subject, the producer and the end date; the
     * card and detail views reuse whatever header was built last, and it is null until the first
     * stock list.
     */
    private String zaglavlje;
    /**
     * Gate for the subject listener: napuniSubjekte sets it to 0 before clearing and refilling
     * jComboBox1, so the item events raised by removeAllItems and addItem do not start a producer
     * reload while idSubjekt is half filled.
     */
    private int selectujSubjekt = 0;
    /**
     * Set to 0 just before each napuniObjekte call and back to 1 right after it.
     */
    private int selectujObjekt = 0;
    /**
     * Key of the subject chosen last, taken from idSubjekt at the selected index.
     */
    private int izabranSubjekt = 0;
    private int izabranObjekt = 0;
    /**
     * Last SQL text built by getUpitDetalj and getUpitKartica.
     */
    private String upitDetalj;
    private String upitKartica;
    /**
     * Single key set through setPrimKey; the card query uses it as the article key and the detail
     * query as the document key, and both tab titles show it.
     */
    private int primKeyDetalj;
    /**
     * Producer key captured by napuniTabelu; the card query uses this value and not the current
     * combo selection, so changing the producer has no effect on the card until the stock list is
     * rebuilt.
     */
    private int objektId;
    /**
     * Screen bounds of the producer dialog's graphics configuration, recorded when the dialog is
     * centred.
     */
    public Rectangle bounds;
    /**
     * End date exactly as typed in the masked field at the last stock list; it is sent as quoted
     * text to both the stock and the card functions.
     */
    private String krajnjiDatum;
    /**
     * Producer multi-select dialog; napuniObjekte replaces it with a new instance, so any earlier
     * choices are dropped whenever the producer list is reloaded.
     */
    SelectujDialog seld = new SelectujDialog(null, true);
    /**
     * Subject keys; element i belongs to item i of jComboBox1.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    /**
     * Producer keys; element i belongs to item i of jComboBox6, and the list holds a single 0 when
     * no producer row was found.
     */
    private ArrayList<Integer> idObjekt = new ArrayList<Integer>();
    /**
     * Producer labels given to the dialog; stampaIosA4Ns later overwrites it with the names chosen
     * in the dialog.
     */
    private ArrayList<String> nazivPartner = new ArrayList<String>();
    /**
     * Producer keys chosen in the dialog, read by stampaIosA4Ns.
     */
    private ArrayList<Integer> grupaPartner = new ArrayList<Integer>();
    /**
     * Labels for jComboBox3; the order in which jBint adds them fixes indices 0 to 3, which are
     * sent as vrsta to the stock function and to both reports.
     */
    private static final String SVA = "Sva Stanja";
    private static final String RAZLICITO = "Razlicita od nule";
    private static final String VECE = "Vece od nule";
    private static final String MANJE = "Manje od nule";
    /**
     * Two-digit-year pattern matching the ##.##.## mask; it formats the default end date and the
     * card's start date.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    static int counter = 0;
    /**
     * prvidatum is read once in jBint and stays fixed for the panel's lifetime; drugidatum is
     * parsed from the end-date field on every print.
     */
    private Date prvidatum, drugidatum;
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    private int primKeyArtikal;
    //instanciramo tablu 1
    String praznostr1 = "Ovde će biti prikazan\n" + "lager sa skinutom rezervacijom\n" + "klikom na dugme tabela 1" + "\n- - - - - - - - -\n";
    /**
     * Placeholder texts for the card and detail tabs, shown until the first table replaces them.
     */
    String praznostr2 = "Ovde će biti prikazana\n" + "kartica artikla\n" + "duplim klikom na K" + "\n- - - - - - - - -\n";
    String praznostr3 = "Ovde će biti prikazan\n" + "detalj kartice\n" + "duplim klikom na D" + "\n- - - - - - - - -\n";
    /**
     * Text areas placed in the three tabs at start-up; tabela1 is put back into tab 0 after every
     * subject or producer reload.
     */
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    JTextArea tabela3 = new JTextArea(praznostr3);

    /** Creates new form ProizvodjacAmbalazaLager */
    public ProizvodjacAmbalazaLager() {
        // All setup runs in jBint, which ends by starting the subject load on a separate thread.
        jBint();
    }

    /**
     * Adds Enter as a forward focus key, builds the form, sets the end-date field with its mask,
     * fills the state filter and the placeholder tabs, then loads subjects off the calling thread.
     */
    private void jBint() {
        //tipka enter ce pomeriti fokus sa komponente

        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        // The current set of forward keys is copied and Enter is added to the copy, so Tab keeps
        // working and the set passed in is a new one.
        Set newForwardKeys = new HashSet(forwardKeys);
        // Enter with no modifiers now moves focus to the next component, as Tab does.
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);
        // initComponents creates every form control, so it must run before any of them is
        // configured below.
        initComponents();
        //uzmi krajnji datum zadnjeg knjizenja
        prvidatum = ParametriNadzor.uzmiPocetniDatum();
        // The start date goes into a field for the card query, while the last posting date only
        // seeds the end-date field.
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
        String dateKra = SDF.format(zadnjiDatum);
        
        MaskFormatter mf2 = null;
        // Each mask takes exactly eight characters, with '_' in the empty positions and typing
        // overwriting them; if construction throws, mf2 stays null and the factory below gets a
        // null default formatter.
        try {
            MaskFormatter mf1 = new MaskFormatter("##.##.##");
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);
            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);

        } catch (ParseException ex) {
            Logger.getLogger(ProizvodjacAmbalazaLager.class.getName()).log(Level.SEVERE, null, ex);
        }


        // The formatter factory is installed before setText, so the default date is read through
        // the mask.
        DefaultFormatterFactory dfcp2 =
                new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        // Swing calls the input verifier before focus may leave the field, so focus can only leave
        // when KontrolaDatuma accepts the text.
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());
        // The list is cleared first so the four labels get indices 0 to 3 in a known order.
        jComboBox3.removeAllItems();
        jComboBox3.addItem(SVA);
        jComboBox3.addItem(RAZLICITO);
        jComboBox3.addItem(VECE);
        jComboBox3.addItem(MANJE);

        //napuni tab sa tekstualnim porukama
        jTabbedPane1.addTab("1.Sa rezervacijom", tabela1);
        // The tabs take indices 0, 1 and 2, and napuniTabelu, prikaziKartica and prikaziDetalj
        // address them by these numbers.
        jTabbedPane1.addTab("K-Kartica", tabela2);
        jTabbedPane1.addTab("D-Detalj", tabela3);

        // The subject load runs on its own thread, so the constructor returns without waiting for
        // the database.
        Runnable run = new Runnable() {

            @Override
            public void run() {
                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                // The handle shows work in the progress bar and is finished once napuniSubjekte
                // returns.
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

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jComboBox1 = new javax.swing.JComboBox();
        jComboBox6 = new javax.swing.JComboBox();
        jFormattedTextField2 = new javax.swing.JFormattedTextField();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jComboBox3 = new javax.swing.JComboBox();
        jLabelVremeKonta = new javax.swing.JLabel();
        jButton5 = new javax.swing.JButton();
        jTextField1 = new javax.swing.JTextField();
        jButton12 = new javax.swing.JButton();

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        // A subject change goes to jComboBox1ItemStateChanged, which reloads the producers for the
        // new subject.
        jComboBox1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        jFormattedTextField2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton1.setText(org.openide.util.NbBundle.getMessage(ProizvodjacAmbalazaLager.class, "ProizvodjacAmbalazaLager.jButton1.text")); // NOI18N
        jButton1.setToolTipText("<html>Lager lista cisto<br>\n" +
"skinuta rezervacija<html>");
        jButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // Button 1 builds the stock list in tab 0 through napuniTabelu.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton2.setText("1");
        jButton2.setToolTipText("Lager Lista sa Cenama");
        jButton2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // Button 2 prints the stock list report through stampa.
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stampaLista(evt);
            }
        });

        jLabelVremeKonta.setText("Vreme");

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        jButton5.setToolTipText("Odaberi Partnere");
        jButton5.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // This button opens the producer dialog and shows how many producers print 2 will use.
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jTextField1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // The field is disabled and serves only as a display, so its text colour is set through
        // setDisabledTextColor.
        jTextField1.setEnabled(false);

        jButton12.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton12.setText("2");
        jButton12.setToolTipText("<html>Štampa IOS_a<br>\n" +
"za ambalažu A4 papir<br>\n" +
"nova strana</html>");
        jButton12.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton12.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton12stampaLista(evt);
            }
        });

        // Two rows of controls sit above the tabbed pane, which takes the remaining height and
        // width (maximum Short.MAX_VALUE).
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 764, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jComboBox3, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, 241, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(180, 180, 180)
                                .addComponent(jButton1)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 101, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabelVremeKonta))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, 240, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jButton2)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButton5)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButton12)))
                        .addContainerGap())))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButton5)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jButton2))
                            .addComponent(jButton12))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(jComboBox3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(jButton1)
                                .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabelVremeKonta)))))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 263, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The BoxLayout holds only jPanel1, which carries the whole form.
        add(jPanel1);
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton12;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton5;
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JComboBox jComboBox3;
    private javax.swing.JComboBox jComboBox6;
    private javax.swing.JFormattedTextField jFormattedTextField2;
    private javax.swing.JLabel jLabelVremeKonta;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTextField jTextField1;
    // End of variables declaration//GEN-END:variables

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Builds the stock list on a new thread; an SQLException is logged and the progress handle
        // is finished anyway, because finish comes after the try block.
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
                    Logger.getLogger(ProizvodjacAmbalazaLager.class.getName()).log(Level.SEVERE, null, ex);

                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();

    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Runs stampa on a new thread so the report is compiled and filled away from the event thread.
     */
    private void stampaLista(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_stampaLista

        Runnable run = new Runnable() {

            @Override
            public void run() {
                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Lager lista...");
                stampa();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();

    }//GEN-LAST:event_stampaLista

    private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox1ItemStateChanged
        //uslov je da kad se kreira ova forma posalje se ItemChanged sto znaci da ce program
        //u donjem uslovu napraviti gresku iz razneg razloga
        //resenje je da se proverava sa vredsnoscu boolean promenljive
        if (selectujSubjekt == 1) {
            // A selection change raises a DESELECTED event for the old item and a SELECTED one for
            // the new item; only SELECTED passes, so each change gives one reload.
            if (evt.getStateChange() == ItemEvent.SELECTED) {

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

                        // A message component from PostaviTimer takes the place of tab 0 during
                        // the reload; the tab is set to null first and then to the new component.
                        PostaviTimer pst = new PostaviTimer();
                        pst.postaviTimer();
                        jTabbedPane1.setComponentAt(0, null);
                        jTabbedPane1.setComponentAt(0, pst.getPoruka());
                        // The selected index is turned into the subject key through idSubjekt.
                        izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                        selectujObjekt = 0;
                        napuniObjekte(izabranSubjekt);
                        selectujObjekt = 1;
                        pst.zaustaviTimer();
                        jTabbedPane1.setComponentAt(0, null);
                        // Putting the placeholder back drops any stock table built for the
                        // previous subject, so it is not shown against the new selection.
                        jTabbedPane1.setComponentAt(0, tabela1);
                        p.finish();
                    }
                };
                Thread t = new Thread(run);
                t.start();

            }
        }

    }//GEN-LAST:event_jComboBox1ItemStateChanged

    /**
     * The selection count is read after setVisible returns; with three producers chosen the field
     * reads "Za Štampu: 3" in red, and with none it reads "Za Štampu: 1" in black, because
     * stampaIosA4Ns then falls back to the single producer selected in jComboBox6.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        seld.setVisible(true);
        if (seld.getOdabraniArtikli().size() > 0) {
            jTextField1.setText("Za Štampu: " + seld.getOdabraniArtikli().size());
            jTextField1.setDisabledTextColor(Color.RED);
        } else {
            jTextField1.setText("Za Štampu: 1");
            jTextField1.setDisabledTextColor(Color.BLACK);
        }
    }//GEN-LAST:event_jButton5ActionPerformed

    /**
     * Runs stampaIosA4Ns on a new thread, the same way stampaLista runs stampa.
     */
    private void jButton12stampaLista(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton12stampaLista
        Runnable run = new Runnable() {

            @Override
            public void run() {
                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Lager lista...");
                stampaIosA4Ns();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();

    }//GEN-LAST:event_jButton12stampaLista

    /**
     * Reads the subject, producer, state filter and end date from the form, builds a query on the
     * stock function and installs the resulting table in tab 0, using the timer message as a
     * placeholder while it works.
     */
    public void napuniTabelu() throws SQLException {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // Tab 0 is titled with the producer label, so the tab shows which producer the list
        // belongs to.
        jTabbedPane1.setTitleAt(0, "1. Lager-Partner [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        // objektId and krajnjiDatum are stored in fields here because getUpitKartica reads them
        // later.
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        int subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        int vrsta = jComboBox3.getSelectedIndex(); // 0,1,2,3 (sve stanja, razlicita od nule, vece od nule, manje od nule)
        krajnjiDatum = jFormattedTextField2.getText();
        // The query returns eight columns (indices 0 to 7) ordered by article name, and the last
        // column is the constant 'K'.
        String query = "SELECT artikli_id as \"Id\", sifra_artikla as \"Sifra\", naziv_artikla as \"Naziv\", jed_mere as \"Jmer\", "
                + "stanje as \"Stanje\", datumulaza as \"DatumUlaza\", datumizlaza as \"DatumIzlaza\", 'K' as \"K\" "
                + "FROM lager_proizvodjac_ambalaza_java(" + subjektId + "," + objektId + ",'" + krajnjiDatum + "',"
                + vrsta + ") ORDER BY naziv_artikla";
        //ovde su zabelezene kolone za koje se trazi zbir
        Boolean[] zbir = new Boolean[8];
        // One flag for each of the eight columns; flags 2 (Naziv) and 4 (Stanje) are set to true.
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[4] = true;
        //ovde pisi kolona koje sabiramo
        String[] razlika = new String[8];
        // Every entry stays empty, so this table sets no column against other columns, unlike the
        // card table.
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";

        }
        zaglavlje = "Lager Lista Proizvodjac-Ambalaže:" + jComboBox1.getSelectedItem().toString() + "\n" + jComboBox6.getSelectedItem().toString() + "\n Do datuma: " + krajnjiDatum;
        //ovde je zabelezena pozicija primarnog kljuca ili kolone koja ce se vezati na detalj kartice
        int[] pozicijaPkey = {0}; //idi u detalj kada se dblclikne na kolonu 0 u tabeli iztTabela

        // Index 0 in pozicijaPkey is the "Id" column, which holds artikli_id.
        String[] klasaDetalj = {"api.ArtikalDetalj"};

        //ovo je naziv jrxml fajla za stampu sa reportima
        String jasperFile = "report/templates/roba/LagerAmbalazaJTable.jrxml";
        //ovo je direktorijum za snimanje fajla u xls
        String xslFile = "xsl/PartnerAmbalazaLagerJTable.xls";

        StatusDisplayer.getDefault().setStatusText("Kreiram klasu za tabelu");

        // The table gets the query, the header, this panel and the column settings; unlike the
        // card table, it also gets the jrxml and xls paths.
        iztTabela = new IzvestajiTabela(query, zaglavlje, ProizvodjacAmbalazaLager.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        // The timer stops only after the real table has replaced the message in tab 0.
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Fills jComboBox1 with the subjects that own profit centres whose objects are returned by
     * get_uniq_objekt_dokumenta_ambalaza, ordered by name, and then loads the producers for the
     * first one.
     */
    public void napuniSubjekte() {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        // The listener is disabled before clearing, so the events raised by clearing and refilling
        // do not start a reload.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        // Both the combo and the key list are cleared together so they stay index-aligned.
        idSubjekt.clear();
        String upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, subjekti.subjekti_sifra as sifra, subjekti.mesto "
                + " FROM subjekti "
                + " WHERE subjekti.subjekti_id IN "
                + " (SELECT profitni_centri.subjekti_id "
                + " FROM profitni_centri "
                + " WHERE profitni_centri.profitni_centri_id IN "
                + " (SELECT objekti.profitni_centri_id "
                + " FROM objekti "
                + " WHERE objekti.objekti_id IN "
                + " (SELECT * from get_uniq_objekt_dokumenta_ambalaza()))) ORDER BY naziv";

        // Each row adds its key to idSubjekt and its name to jComboBox1 in the same step, which
        // keeps the two aligned.
        try {
            Statement stm = Konekcija.uzmiKonekciju().createStatement();
            ResultSet rest = stm.executeQuery(upit);
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }
            // Adding the first item to an empty combo already selects it and raises an event,
            // which the listener ignores because the gate is still 0; with no rows the gate stays
            // 0 and the producer combo is left as it was.
            if (jComboBox1.getItemCount() > 0) {
                jComboBox1.setSelectedIndex(0);
                izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                selectujSubjekt = 1;
                selectujObjekt = 0;
                napuniObjekte(izabranSubjekt);
                // After a successful napuniObjekte the producer combo holds at least one item,
                // real or the placeholder, so index 0 exists.
                jComboBox6.setSelectedIndex(0);
                izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                selectujObjekt = 1;
            }
        } catch (SQLException ex) {
            Logger.getLogger(ProizvodjacAmbalazaLager.class.getName()).log(Level.SEVERE, null, ex);
        }
        pst.zaustaviTimer();
        // Tab 0 goes back to the placeholder text once subjects and producers are loaded.
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, this.tabela1);
    }

    /**
     * Reloads the producer combo, its key and name lists, and a new selection dialog filled with
     * those names and keys.
     */
    public void napuniObjekte(int subjektId) {

        // The combo, the keys and the names are all reset together, so a reload never mixes old
        // and new entries.
        jComboBox6.removeAllItems();
        idObjekt.clear();
        nazivPartner = new ArrayList<String>();
        // The query joins producers to articles that appear in dokumenta_ambalaza and returns one
        // row per matching article; each row adds one combo item and one key.
        String upit = "SELECT artikli_proizvodjaci.proizvodjaci_id, artikli_proizvodjaci.naziv, artikli_proizvodjaci.mesto, artikli.artikli_id "
                + "FROM artikli_proizvodjaci, artikli "
                + "WHERE artikli.proizvodjaci_id = artikli_proizvodjaci.proizvodjaci_id "
                + "AND artikli.artikli_id in "
                + "(SELECT DISTINCT dokumenta_ambalaza.artikli_id "
                + "FROM dokumenta_ambalaza "
                + "WHERE dokumenta_ambalaza.artikli_id in (SELECT artikli.artikli_id "
                + "FROM artikli, artikli_proizvodjaci "
                + "WHERE artikli.proizvodjaci_id = artikli_proizvodjaci.proizvodjaci_id))";

        ResultSet rest;
        try {
            Statement stm = Konekcija.uzmiKonekciju().createStatement();
            rest = stm.executeQuery(upit);
            String upisUcombo;
            boolean imaslog = false;
            while (rest.next()) {
                idObjekt.add(rest.getInt("proizvodjaci_id"));
                upisUcombo = rest.getString("naziv");
                // A place, when present, is added in brackets, so name "X" with place "Y" shows as
                // "X [Y]"; a null place leaves the name alone.
                if (null != rest.getString("mesto")) {
                    upisUcombo = upisUcombo.concat(" [").concat(rest.getString("mesto").concat("]"));
                }
                jComboBox6.addItem(upisUcombo);
                // nazivPartner is started afresh on each reload, like idObjekt, so its names stay
                // aligned with the keys.
                nazivPartner.add(upisUcombo);
                imaslog = true;
            }
            //ubaci dodatni podatak ako nema partnera sa stanjem
            if (!imaslog) {
                // With no rows, key 0 and a message item keep idObjekt and the combo at one entry
                // each, so get(selectedIndex) still finds a key; nazivPartner gets no entry in
                // this case.
                idObjekt.add(0);
                jComboBox6.addItem("Nema Proizvodjaca sa Stanjem");
            }
            // The counter shows one producer after each reload.
            jTextField1.setText("Odabrano: " + 1);
            jTextField1.setDisabledTextColor(Color.BLACK);
            //daj string listu za seldataclass
            String[] partnerNaziv = new String[nazivPartner.size()];
            // Names and keys are handed to the dialog as arrays; they match in length when rows
            // were found.
            nazivPartner.toArray(partnerNaziv);
            //daj integer listu za seldataclass
            Integer[] partnerPkey = new Integer[idObjekt.size()];
            idObjekt.toArray(partnerPkey);

            //puni seld data klasu
            seld = new SelectujDialog(null, true);
            // A fresh dialog replaces the old one, so choices made before the reload are gone.
            seld.setNiz(partnerNaziv);
            seld.setNizKljuceva(partnerPkey);
            seld.setTitle("Proizvodjaci");


            //program uzima preferovanu sirinu forme i na ovaj nacin
            //podesava formu u originalnoj velicini
            int sirina = seld.getPreferredSize().width;
            // The dialog is sized to its preferred size and centred: on a 1920 by 1080 screen a
            // 400 by 300 dialog is placed at 1920/2-200 = 760 and 1080/2-150 = 390.
            int visina = seld.getPreferredSize().height;

            //postavi dimenziju forme
            seld.setSize(new Dimension(sirina, visina));
            //uzima dimenzije ekrana
            bounds = seld.getGraphicsConfiguration().getBounds();
            //podesava polozaj forme sa obzirom na dimenzije ekrana
            seld.setLocation((int) bounds.getWidth() / 2 - sirina / 2, (int) bounds.getHeight() / 2 - visina / 2);
        } catch (SQLException ex) {
            Logger.getLogger(ProizvodjacAmbalazaLager.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Builds the card query for the article in primKeyDetalj, from the fixed start date to the end
     * date of the last stock list, for the current subject and the producer of the last stock
     * list.
     */
    public String getUpitKartica() {
        // Formatted as dd.MM.yy, so the start and end dates reach the card function in the same
        // text form.
        String pocetDatum = SDF.format(prvidatum);
        // The key is wrapped in parentheses and passed as quoted text, so key 42 becomes '(42)'.
        String grupaArtikals = "(" + this.primKeyDetalj + ")";
        // The subject comes from the current combo selection, while the producer and end date come
        // from the last napuniTabelu.
        int subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());

        // Twelve columns (indices 0 to 11) ordered by date, then by document type.
        upitKartica = "SELECT ambalaza_id       as \"Id\","
                + "dokumenta_id      as \"Idd\","
                + "datum             as \"Datum\","
                + "broj              as \"Broj\","
                + "brojdok           as \"Otprem\","
                + "datdok            as \"DatOtp\","
                + "vrstadokumenta_id as \"VD\","
                + "naziv_dokumenta   as \"Naziv dokumenta\","
                + "duguje            as \"Duguje\","
                + "potrazuje         as \"Potrazuje\","
                + "saldo             as \"Saldo\", 'D'  as \"D\" "
                + "FROM kartica_proizvodjac_ambalaza_java(" + subjektId + "," + objektId + ",'" + grupaArtikals + "','" + pocetDatum + "','" + krajnjiDatum + "')"
                + " ORDER BY datum, vrstadokumenta_id";
        return upitKartica;

    }

    /**
     * Shows a timer message in tab 1, switches to it, builds the card table from getUpitKartica
     * and installs it with the key in the tab title.
     */
    public void prikaziKartica() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        StatusDisplayer.getDefault().setStatusText("Kartica - tabela");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);
        //ovde su zabelezene kolone za koje se trazi zbir
        Boolean[] zbir = new Boolean[12];
        // Flags 7 to 10 are true, which marks Naziv dokumenta, Duguje, Potrazuje and Saldo.
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[7] = true;
        zbir[8] = true;
        zbir[9] = true;
        zbir[10] = true;
        //ovde pisi kolona koje sabiramo
        String[] razlika = new String[12];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";

        }
        // Index 10 (Saldo) gets "8,9", naming columns 8 (Duguje) and 9 (Potrazuje).
        razlika[10] = "8,9";
        // 99 lies outside the twelve card columns, which run from 0 to 11.
        int[] pozicijaPkey = {99};
        String[] klasaDetalj = {""};
        // The card table uses the constructor without report or spreadsheet paths.
        iztTabelaKartica = new IzvestajiTabela(getUpitKartica(), this.zaglavlje, ProizvodjacAmbalazaLager.class, this, zbir, razlika, pozicijaPkey, klasaDetalj);
        jTabbedPane1.setTitleAt(1, "K-Kartica [" + primKeyDetalj + "]");
        jTabbedPane1.setComponentAt(1, iztTabelaKartica);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");

    }

    /**
     * Builds a 21-column query on the detail function for the key in primKeyDetalj.
     */
    public String getUpitDetalj() {
        upitDetalj = "SELECT ambalaza_id   as \"Id Ambalaza\","
                + "dokumenta_id     as \"Id Dokumenta\","
                + "artikli_id       as \"Id Artikla\","
                + "sifra_artikla    as \"Sifra Artikla\","
                + "naziv_artikla    as \"Naziv Artikla\","
                + "jed_mere         as \"Jedinica Mere\","
                + "broj             as \"Dokument\","
                + "datum            as \"Datum Knjizenja\","
                + "partneri_id      as \"Id Partnera\","
                + "sifra_partnera   as \"Sifra Partnera\","
                + "naziv_partnera   as \"Naziv Partnera\","
                + "mesto_partnera   as \"Mesto Partnera\","
                + "adresa_partnera  as \"Adresa Partnera\","
                + "objekti_id       as \"Id Objekta\","
                + "sifra_objekta    as \"Sifra objekta\","
                + "naziv_objekta    as \"Naziv objekta\","
                + "vrstadokumenta_id as \"Vrsta dokumenta\","
                + "naziv_dokumenta  as \"Naziv dokumenta\","
                + "lokacije_id      as \"Id lokacije\","
                + "duguje           as \"Duguje\","
                + "potrazuje        as \"Potrazuje\" FROM detalj_dokumenta_ambalaza_java(" + primKeyDetalj + ")";
        return upitDetalj;

    }

    /**
     * Card and detail share this one key, so setting it for a detail replaces the value the card
     * query used.
     */
    public void setPrimKey(int primKey) {
        this.primKeyDetalj = primKey;
    }

    /**
     * Shows a timer message in tab 2, titles it with the key, switches to it and installs a detail
     * view built from getUpitDetalj.
     */
    public void prikaziDetalj() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(2, pst.getPoruka());
        jTabbedPane1.setTitleAt(2, "Detalj [" + primKeyDetalj + "]");
        jTabbedPane1.setSelectedIndex(2);
        iztDetalj = new IzvestajiDetalj(getUpitDetalj(), this.zaglavlje, ProizvodjacAmbalazaLager.class, this);
        jTabbedPane1.setComponentAt(2, iztDetalj);
        pst.zaustaviTimer();

    }

    /**
     * Starts a once-a-second elapsed-time display, compiles the stock-list jrxml, fills it with
     * the form's selections over the database connection, shows the result in a viewer and stops
     * the display.
     */
    public void stampa() {
        try {
            java.text.NumberFormat format = java.text.NumberFormat.getNumberInstance();
            // With at least two integer digits, 75 seconds elapsed gives 75000/60000 = 1 and
            // (75000 % 60000)/1000 = 15, shown as "01:15".
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(java.awt.Color.red);
            jLabelVremeKonta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
            Timer tim = new Timer(1000, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 60000);
                    int seconds = (int) (((temp - start) % 60000) / 1000);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            // With no initial delay the first tick runs right away, so the label starts at
            // "00:00".
            tim.setInitialDelay(0);
            tim.start();
            // The template is loaded as a stream from the report templates path.
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/ProizvodjacAmbalazaLager.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                // If parsing fails, drugidatum keeps its previous value, which is null on the
                // first print.
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(ProizvodjacAmbalazaLager.class.getName()).log(Level.SEVERE, null, ex);
            }
            java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();
            // Keys come from the aligned lists at the selected indices, and vrsta is the same
            // index 0 to 3 used by the stock list.
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("partner", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("vrsta", jComboBox3.getSelectedIndex());
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("partnernaziv", jComboBox6.getSelectedItem());
            params.put("vrstanaziv", jComboBox3.getSelectedItem());


            // The template is compiled again on every print.
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);

            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params,
                    Konekcija.uzmiKonekciju());
            //view  jasper print
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            // The timer stops only after the viewer call returns.
            tim.stop();


        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }

    }

    /**
     * Works like stampa on a second template, but the partner parameter is text listing the
     * producer keys chosen in the dialog, and subreport and logo directories are also passed in.
     */
    public void stampaIosA4Ns() {
        try {
            java.text.NumberFormat format = java.text.NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(java.awt.Color.red);
            jLabelVremeKonta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
            Timer tim = new Timer(1000, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 60000);
                    int seconds = (int) (((temp - start) % 60000) / 1000);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();

            //dobavi listu odabranih naziva partnera
            nazivPartner = seld.getOdabraniArtikli();
            //dobavi listu odabranih id partnera
            grupaPartner = seld.getOdabraniKljucevi();
            //sklapa stringa za query array
            String grupaPartners;
            // Chosen keys [3, 7] turn into "(3, 7)" by replacing the list's brackets; with nothing
            // chosen the current producer is used alone, for example "(5)".
            if (grupaPartner.size() > 0) {

                grupaPartners = grupaPartner.toString().replace("[", "(").replace("]", ")");
            } else {
                grupaPartners = "(" + idObjekt.get(jComboBox6.getSelectedIndex()) + ")";
            }

            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/ProizvodjacAmbalazaLagerIosA4Ns.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(ProizvodjacAmbalazaLager.class.getName()).log(Level.SEVERE, null, ex);
            }
            java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));

            // Here partner is a String holding the key list, while stampa passes a single Integer.
            params.put("partner", grupaPartners);

            params.put("vrsta", jComboBox3.getSelectedIndex());
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("partnernaziv", jComboBox6.getSelectedItem());
            params.put("vrstanaziv", jComboBox3.getSelectedItem());
            //ubaci subreport
            String subreport = RetreiveFileStream.getSubReport("report/templates/subreport/");
            // Subreport and logo directories are passed as parameters, which the template can read
            // by these names.
            params.put("SUBREPORT_DIR", subreport);
            String logoDir = RetreiveFileStream.getSubReport("report/logo/");
            params.put("LOGO_DIR", logoDir);
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);

            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params,
                    Konekcija.uzmiKonekciju());
            //view  jasper print
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            tim.stop();


        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);

        }

    }
}
