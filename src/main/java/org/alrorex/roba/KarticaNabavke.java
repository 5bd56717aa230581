/*
 * Swing panel for browsing and printing an article's purchase card: the user narrows a cascade of
 * combo boxes from subject to partner to object to article, picks a period, and then either builds
 * a table in the first tab or prints a Jasper report. Each combo has an id list kept parallel to
 * its items. The partner and object lists start with id 0, which the SQL filters treat as no
 * restriction. Cascade refills run on background threads that lock the panel instance, and the
 * selectuj* gates are lowered during each refill so that the item events fired by clearing and
 * refilling are ignored. Table and print actions read the ids back by combo index, and the detail
 * tab shows one transaction once setPrimKey has stored its id and prikaziDetalj is called.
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
import java.sql.PreparedStatement;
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
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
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
import org.alrorex.api.OvlascenjaSubjektiObjektiVd;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.PogledStampaJasper;
import org.alrorex.api.PostaviTimer;
import org.alrorex.api.RetreiveFileStream;
import org.alrorex.sifarnici.SelectujDialog;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.sifarnici.TraziSifarnikIzvestaji;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;

/**
 * Kartica nabavke artikla po subjektu, partneru i objektu:
 * prikaz u tabeli i stampa preko Jasper izvestaja.
 */
public class KarticaNabavke extends JPanel {

    /**
     * Latest table built by napuniTabelu or napuniTabeluCene; every build creates a new instance
     * and replaces both this reference and the component in tab 0.
     */
    IzvestajiTabela iztTabela;
    IzvestajiTabela iztTabelaKartica;
    /**
     * Detail view created by prikaziDetalj for the transaction id in primKeyDetalj; each call
     * replaces it and the component in tab 1.
     */
    IzvestajiDetalj iztDetalj;
    /**
     * Header text built by the two table methods and reused unchanged by prikaziDetalj, so the
     * detail tab carries the header of the last table built; it is null until a table has been
     * built.
     */
    private String zaglavlje;
    /**
     * Gate for the subject combo listener, which acts only while this is 1. napuniSubjekte holds
     * it at 0 while it clears and refills jComboBox1, so the item events fired by removeAllItems,
     * addItem and setSelectedIndex start no extra refill thread.
     */
    private int selectujSubjekt = 0;
    /**
     * Gate for the object combo listener. The subject and partner handlers lower it to 0 while
     * they reset jComboBox6 and raise it to 1 when they finish.
     */
    private int selectujObjekt = 0;
    private int selectujVrstuDokumenta;
    /**
     * Gate for the partner combo listener; it is held at 0 while napuniPartnere rebuilds
     * jComboBox3, so the rebuild is not handled as a user choice.
     */
    private int selectujPartner;
    private int selectujPartnerObjekt;
    private int selectujVrstu;
    /**
     * Ids of the current subject, partner and object, read from the parallel id lists after each
     * selection and passed as arguments when the lower levels of the cascade are refilled.
     */
    private int izabranSubjekt = 0;
    private int izabranObjekt = 0;
    private int izabranPartner = 0;
    private int izabranPartnerObjekt = 0;
    private int izabranaVrstaDokumenta;
    private String upitDetalj;
    private String upitKartica;
    /**
     * Transaction id for the detail tab, stored by setPrimKey and read by getUpitDetalj; it is 0
     * until setPrimKey is called.
     */
    private int primKeyDetalj;
    private int primKeyPartner;
    /**
     * Snapshot of the ids used by the last table build; napuniTabelu and napuniTabeluCene
     * overwrite subjektId, objektId, artikalId and partnerId before they build their query.
     */
    private int subjektId;
    private int objektId;
    private int artikalId;
    private int partnerId;
    private int partnerObjektId;
    /**
     * Screen bounds of a search dialog's graphics configuration, used to center that dialog; each
     * search overwrites them.
     */
    public Rectangle bounds;
    /**
     * Raw text of the two date fields as of the last table build, in the dd.MM.yy shape of the
     * mask, inserted into the SQL between single quotes.
     */
    private String pocetniDatum;
    private String krajnjiDatum;
    private String partnerObjekts = null;
    /**
     * Parallel to the items of jComboBox1: the id at position i belongs to the item at position i
     * of the combo. Every lookup of the form idSubjekt.get(jComboBox1.getSelectedIndex()) relies
     * on this. Each instance of this panel has its own list.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    /**
     * Parallel to jComboBox6. Position 0 always holds 0 for the "Svi Objekti" entry. When no
     * object is found, a second 0 follows for "Nema Objekata", so both entries put no object
     * filter on the article query.
     */
    private ArrayList<Integer> idObjekt = new ArrayList<Integer>();
    /**
     * Parallel to jComboBox7. Unlike the partner and object lists, it has no leading 0 entry, so
     * it is empty when no article matches and the combo then has no selection.
     */
    private ArrayList<Integer> idArtikal = new ArrayList<Integer>();
    /**
     * Holds the same "naziv-sifra" texts that napuniArtikle adds to jComboBox7, position for
     * position with idArtikal.
     */
    private ArrayList<String> nazivArtikal = new ArrayList<String>();
    private ArrayList<Integer> grupaArtikal = new ArrayList<Integer>();
    /**
     * Parallel to jComboBox3. Position 0 always holds 0 for "Svi Partneri", which is added before
     * the query runs, so index 0 exists even when the partner query fails.
     */
    private ArrayList<Integer> idPartner = new ArrayList<Integer>();
    private ArrayList<Integer> idPartnerObjekt = new ArrayList<Integer>();
    /**
     * Two-digit year pattern matching the ##.##.## masks, so a formatted date is exactly eight
     * characters and fills the mask with no placeholders left.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    static int counter = 0;
    /**
     * Period bounds parsed from the date fields in stampa and stampaCene and passed to the report.
     * If parsing fails, they keep the values from the previous print, which are null on the first
     * print.
     */
    private Date prvidatum;
    private Date drugidatum;
    SelectujDialog seld = new SelectujDialog(null, true);
    /**
     * Search dialogs kept for the life of the panel and reused on every search: sjdp for partners
     * and sjd for articles.
     */
    SifarniciJDialog sjdp = new SifarniciJDialog(null, true);
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    /**
     * Last article id reported by the article search through setPrimKeyArtikal.
     */
    private int primKeyArtikal;
    /**
     * Placeholder for tab 0 before any table is built; napuniSubjekte also puts tabela1, which
     * wraps this text, back into tab 0 when it finishes.
     */
    String praznostr1 = "Ovde će biti prikazana \n"+
                        "kartica nabavke\n" +
                        "klikom na dugme tabela\n"+
                        "- - - - - - - - -\n";
    /**
     * Placeholder for tab 1, shown until prikaziDetalj replaces it.
     */
    String praznostr2 = "Ovde će biti prikazan \n" +
                        "detalj kartice prodaje\n" +
                        "duplim klikom na D \n"+
                        "- - - - - - - - -\n";
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);

    /**
     * Returns before the subject list is loaded, because jBinit starts that load on its own
     * thread; the combos can still be empty right after construction.
     */
    public KarticaNabavke() {
        jBinit();
    }

    private void jBinit() {
        // getFocusTraversalKeys returns an unmodifiable set, so it is copied into a new HashSet
        // before Enter is added; afterwards Enter moves focus forward like Tab.
        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);
        // Must run before the rest of this method, which configures the fields and tabs that it
        // creates.
        initComponents();
        // zakucava vreme od kada do kada - pocetak i kraj
        Date prviDatum = ParametriNadzor.uzmiPocetniDatum();
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
        // Both defaults are formatted with SDF into the same eight-character shape the masks
        // expect.
        String datePoc = SDF.format(prviDatum);
        String dateKra = SDF.format(zadnjiDatum);
         MaskFormatter mf1 = null;
        MaskFormatter mf2 = null;
        // Each field gets its own MaskFormatter. The '_' placeholder marks digits not yet typed,
        // and overwrite mode makes typing replace the shown digits instead of shifting them.
        try{
        mf1= new MaskFormatter("##.##.##");
        mf1.setPlaceholderCharacter('_');
        mf1.setOverwriteMode(true);
        mf2= new MaskFormatter("##.##.##");
        mf2.setPlaceholderCharacter('_');
        mf2.setOverwriteMode(true);
        } catch(ParseException ex){
           Logger.getLogger(KarticaNabavke.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The formatter factory is installed before setText so the default date text goes through
        // the mask; selectAll lets the first keystroke replace the whole date.
        DefaultFormatterFactory dfcp1 = new DefaultFormatterFactory(mf1);
        jFormattedTextField1.setFormatterFactory(dfcp1);
        jFormattedTextField1.setText(datePoc);
        jFormattedTextField1.selectAll();
        jFormattedTextField1.setInputVerifier(new KontrolaDatuma());
        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());
        // Tabs 0 and 1 are created here in this order, and every later setComponentAt and
        // setTitleAt uses index 0 for the card and index 1 for the detail.
        jTabbedPane1.addTab("1.Kartica nabavke", tabela1);
        jTabbedPane1.addTab("D-Detalj", tabela2);
        // Loads subjects off the event thread. The lock on the panel instance keeps this load from
        // interleaving with a refill started by a combo listener, since those threads lock the
        // same object.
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
                synchronized (KarticaNabavke.this) {
                    napuniSubjekte();
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Creates the controls and lays them out. jComboBox1 holds subjects, jComboBox3 partners,
     * jComboBox6 objects and jComboBox7 articles; only the first three get item listeners, so
     * choosing an article triggers nothing until a table or print button is pressed.
     */
    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        jComboBox1 = new javax.swing.JComboBox();
        jComboBox6 = new javax.swing.JComboBox();
        jComboBox7 = new javax.swing.JComboBox();
        jFormattedTextField1 = new javax.swing.JFormattedTextField();
        jFormattedTextField2 = new javax.swing.JFormattedTextField();
        jButton2 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jButton3 = new javax.swing.JButton();
        jComboBox3 = new javax.swing.JComboBox();
        jButton4 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        jLabelVremeKonta = new javax.swing.JLabel();
        jButton7 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        // Subject, object and partner changes are routed to handlers that refill the lower levels
        // of the cascade; each handler checks its selectuj* gate before doing anything.
        jComboBox1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        jComboBox6.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox6ItemStateChanged(evt);
            }
        });

        jFormattedTextField1.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // Only the start date field has these handlers: Enter sets its value from
        // KontrolaDatuma.getDatum, and losing focus rewrites its text from the same date.
        jFormattedTextField1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jFormatedTextField1actionPerformed(evt);
            }
        });
        jFormattedTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jFormattedTextField1LostFocus(evt);
            }
        });

        jFormattedTextField2.setHorizontalAlignment(javax.swing.JTextField.CENTER);

        // The buttons labelled 1 show and print the plain card (jButton6 table, jButton2 print);
        // the buttons labelled 2 do the same for the card with costs (jButton7 table, jButton5
        // print).
        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton2.setText("1");
        jButton2.setToolTipText("<html>Štampaj karticu<br>\nnabavke</html>");
        jButton2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stampaLista(evt);
            }
        });

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        jButton3.setToolTipText("Traži Artikal");
        jButton3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jComboBox3.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox3stateChanges(evt);
            }
        });

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        jButton4.setToolTipText("Traži Partnera");
        jButton4.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton6.setText("1");
        jButton6.setToolTipText("<html>Prikaži karticu<br>\nnabavke</html>");
        jButton6.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        jLabelVremeKonta.setText("Vreme");

        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton7.setText("2");
        jButton7.setToolTipText("<html>Kartica sa cenama</html>");
        jButton7.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton5.setText("2");
        jButton5.setToolTipText("<html>Štampa kartice<br>\nsa cenama</ntml>");
        jButton5.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5stampaLista(evt);
            }
        });

        // The top area has two rows: subject over object, partner over article, partner search
        // over article search, the plain card buttons over the start date, and the cost card
        // buttons with the elapsed-time label over the end date; the tabbed pane fills the space
        // below.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 718, Short.MAX_VALUE)
                        .addGap(0, 0, 0))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jComboBox6, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jComboBox1, 0, 178, Short.MAX_VALUE))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jComboBox3, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jComboBox7, 0, 239, Short.MAX_VALUE))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jButton4)
                            .addComponent(jButton3))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jButton6)
                                .addGap(0, 0, 0)
                                .addComponent(jButton2))
                            .addComponent(jFormattedTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 76, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jButton7)
                                .addGap(0, 0, 0)
                                .addComponent(jButton5)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabelVremeKonta))
                            .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, 74, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(74, 74, 74))))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jComboBox3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(jButton6)
                                .addComponent(jButton2)
                                .addComponent(jButton7)
                                .addComponent(jButton5)
                                .addComponent(jLabelVremeKonta))
                            .addComponent(jButton4, javax.swing.GroupLayout.Alignment.TRAILING))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jComboBox7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(jButton3)
                            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(jFormattedTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jFormattedTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))))
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 181, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        // jPanel1 is the only child of this panel's BoxLayout.
        add(jPanel1);
    }

    /**
     * Replaces the field's value with the date currently held by KontrolaDatuma, the class that is
     * also installed as this field's input verifier.
     */
    private void jFormatedTextField1actionPerformed(java.awt.event.ActionEvent evt) {
        jFormattedTextField1.setValue(KontrolaDatuma.getDatum());
    }
    /**
     * Rewrites the text from that same date through SDF, so after focus leaves the field it shows
     * the dd.MM.yy form whatever way the digits were typed.
     */
    private void jFormattedTextField1LostFocus(java.awt.event.FocusEvent evt) {
        String novidat = SDF.format(KontrolaDatuma.getDatum());
        jFormattedTextField1.setText(novidat);
    }

    /**
     * Runs stampa on a new thread so that compiling and filling the report does not block the
     * event thread. The progress handle stays active until stampa returns, which is after the
     * viewer has been shown.
     */
    private void stampaLista(java.awt.event.ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Kartica nabavke štampa, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Kartica nabavke štampa...");
                stampa();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Reacts only when the gate is 1 and only to SELECTED events. A change of selection also fires
     * DESELECTED for the old item, and ignoring that event keeps each change to one refill thread.
     */
    private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {
        if (selectujSubjekt == 1) {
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
                        StatusDisplayer.getDefault().setStatusText("Promena Subjekta...");
                        // Inside the lock, the gates of all lower combos are dropped before
                        // refilling, because removeAllItems, addItem and setSelectedIndex fire
                        // item events on those combos; with the gates at 0, those events start no
                        // nested threads.
                        synchronized (KarticaNabavke.this) {
                        izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                        selectujPartner = 0;
                        selectujPartnerObjekt = 0;
                        selectujVrstuDokumenta = 0;
                        selectujObjekt = 0;
                        selectujVrstu = 0;
                        // Cascade order matters: partners are rebuilt for the subject, the first
                        // partner (id 0, all partners) is chosen, objects are rebuilt for that
                        // pair, the first object (id 0) is chosen, and only then are articles
                        // loaded for subject, partner and object.
                        napuniPartnere(izabranSubjekt);
                        // Index 0 always exists here because napuniPartnere adds "Svi Partneri"
                        // before its query; likewise, napuniObjekte adds "Svi Objekti" first.
                        jComboBox3.setSelectedIndex(0);
                        izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
                        napuniObjekte(izabranSubjekt, izabranPartner);
                        jComboBox6.setSelectedIndex(0);
                        izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                        napuniArtikle(izabranSubjekt, izabranPartner, izabranObjekt);
                        // Gates go back up only after all refills are done, so that later user
                        // choices are handled again.
                        selectujPartner = 1;
                        selectujPartnerObjekt = 1;
                        selectujVrstuDokumenta = 1;
                        selectujObjekt = 1;
                        selectujVrstu = 0;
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
     * An object change keeps subject and partner and rebuilds only the article list for the new
     * object; with the object at id 0, the article query drops its object filter.
     */
    private void jComboBox6ItemStateChanged(java.awt.event.ItemEvent evt) {
        if (selectujObjekt == 1) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                Runnable run = new Runnable() {

                    public void run() {
                        Cancellable clb = new Cancellable() {

                            public boolean cancel() {
                                throw new UnsupportedOperationException("Not supported yet.");
                            }
                        };
                        ProgressHandle p = ProgressHandleFactory.createHandle("Promena objekta, \u041e\u010ditavam podatke iz baze", clb);
                        p.start();
                        StatusDisplayer.getDefault().setStatusText("Promena objekta...");
                        synchronized (KarticaNabavke.this) {
                        selectujVrstu = 0;
                        izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                        napuniArtikle(izabranSubjekt, izabranPartner, izabranObjekt);
                        selectujVrstu = 1;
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
     * Opens the article search. The string passed with this panel matches setPrimKeyArtikal, the
     * method in this class that receives the chosen article id and then disposes the dialog's
     * window.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
        TraziSifarnikIzvestaji tsf = new TraziSifarnikIzvestaji("artikli", "", "", KarticaNabavke.class, this, "setPrimKeyArtikal");
        sjd.setTitle("Artikli");
        // The dialog takes the search component's preferred size and is centered on its screen.
        // With a screen 1920 wide and a dialog 800 wide, x = 1920/2 - 800/2 = 560; y is worked out
        // the same way from the heights.
        int sirina = tsf.getPreferredSize().width;
        int visina = tsf.getPreferredSize().height;
        sjd.setSize(new Dimension(sirina, visina));
        bounds = sjd.getGraphicsConfiguration().getBounds();
        sjd.setLocation((int) bounds.getWidth() / 2 - (sirina / 2), (int) bounds.getHeight() / 2 - (visina / 2));
        sjd.setLevo(tsf);
        sjd.setDesno(tsf);
        sjd.setVisible(true);
    }

    /**
     * A partner change keeps the subject, moves jComboBox6 back to index 0 (id 0) and rebuilds
     * only the article list; jComboBox6 keeps the entries it already has.
     */
    private void jComboBox3stateChanges(java.awt.event.ItemEvent evt) {
        if (selectujPartner == 1) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                Runnable run = new Runnable() {

                    public void run() {
                        Cancellable clb = new Cancellable() {

                            public boolean cancel() {
                                throw new UnsupportedOperationException("Not supported yet.");
                            }
                        };
                        ProgressHandle p = ProgressHandleFactory.createHandle("Promena partnera, \u041e\u010ditavam podatke iz baze", clb);
                        p.start();
                        StatusDisplayer.getDefault().setStatusText("Promena partnera...");
                        synchronized (KarticaNabavke.this) {
                        izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
                        selectujPartnerObjekt = 0;
                        selectujVrstuDokumenta = 0;
                        selectujObjekt = 0;
                        selectujVrstu = 0;
                        jComboBox6.setSelectedIndex(0);
                        izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                        napuniArtikle(izabranSubjekt, izabranPartner, izabranObjekt);
                        selectujPartnerObjekt = 1;
                        selectujVrstuDokumenta = 1;
                        selectujObjekt = 1;
                        selectujVrstu = 1;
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
     * Opens the partner search in the same way; the chosen id comes back through
     * setPrimKeyPartner, and only the left side of the dialog gets the search component here.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
        TraziSifarnikIzvestaji tsf = new TraziSifarnikIzvestaji("partneri", "", "", KarticaNabavke.class, this, "setPrimKeyPartner");
        sjdp.setTitle("Poslovni Partneri");
        int sirina = tsf.getPreferredSize().width;
        int visina = tsf.getPreferredSize().height;
        sjdp.setSize(new Dimension(sirina, visina));
        bounds = sjdp.getGraphicsConfiguration().getBounds();
        sjdp.setLocation((int) bounds.getWidth() / 2 - (sirina / 2), (int) bounds.getHeight() / 2 - (visina / 2));
        sjdp.setLevo(tsf);
        sjdp.setDesno(null);
        sjdp.setVisible(true);
    }

    /**
     * Builds the card table directly on the event thread. An SQLException is reported through
     * Exceptions.printStackTrace, and tab 0 keeps whatever napuniTabelu had put there by then.
     */
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            napuniTabelu();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
    /**
     * Same as jButton6, but for the card with costs.
     */
    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            napuniTabeluCene();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
    /**
     * Runs stampaCene on a new thread with its own progress handle, the same way stampaLista runs
     * stampa.
     */
    private void jButton5stampaLista(java.awt.event.ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Kartica nabavke štampa, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Kartica nabavke štampa...");
                stampaCene();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }


    /**
     * Builds the purchase card table for the current subject, object, article, partner and period.
     * All four combos must have a selection. When the article list is empty, nothing is built.
     */
    public void napuniTabelu() throws SQLException {
        if (jComboBox7.getSelectedIndex() < 0) {
            return;
        }
        StatusDisplayer.getDefault().setStatusText("Kartica artikla - tabela");
        // PostaviTimer supplies a waiting-message component. It is shown in tab 0 while the table
        // is built, and its timer stops only after the finished table has replaced it.
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.Kartica nabavke" + " [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        // Ids are read by combo index from the parallel lists; with no selection, getSelectedIndex
        // returns -1 and get throws IndexOutOfBoundsException.
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        // Dates are taken as the raw field text, eight characters in dd.MM.yy form, and quoted as
        // literals in the call below.
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        // Selects from the set-returning function kartica_nabavke_java, whose arguments go in the
        // order subject, partner, object, article, start, end, which is not the order the ids were
        // read above. The aliases become the 16 column headers, indices 0 to 15, with a constant
        // 'D' last. Ordering by date and then by transaction id keeps same-day rows in a fixed
        // order.
        String query = "SELECT " +
                "o_transakcije_id       as \"Id\", " +
                "o_objekti_sifra      as \"Obj\", " +
                "o_datum              as \"Datum\", " +
                "o_opis               as \"Opis\", " +
                "o_brojracuna         as \"Brrac\", " +
                "o_partneri_naziv     as \"Dobavljac\", " +
                "o_valuta             as \"Val\", " +
                "o_kolicina           as \"Kolicina\", " +
                "o_cena_dobavljaca    as \"CenaDobav\", " +
                "o_proc_rabat         as \"%rabat\", " +
                "o_proc_rabat_str     as \"%rabatst\", " +
                "o_cena_kostanja      as \"CenaKost\", " +
                "o_proc_marze         as \"%marze\", " +
                "o_vpcena             as \"VPcena\", " +
                "o_mpcena             as \"MPcena\", " +
                "'D'                  as \"D\" " +
                "FROM kartica_nabavke_java(" + subjektId + "," + partnerId + "," + objektId + "," + artikalId + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_datum, o_transakcije_id";

        // One flag per result column, so the length must stay 16 to match the select list. Indices
        // 5 and 7 are Dobavljac and Kolicina; napuniTabeluCene flags the same two columns at
        // indices 4 and 6.
        Boolean[] zbir = new Boolean[16];//koje kolone matematicki obradjuju
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[5] = true;//5,7
        zbir[7] = true;
        // One entry per column, the same 16 as zbir; all entries are left empty here.
        String[] razlika = new String[16];//kolone za oduzimanje
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // Three-line header built from the displayed object and article texts and the raw dates;
        // prikaziDetalj reuses it later.
        zaglavlje = "Kartica Nabavke" + " Objekt:" + jComboBox6.getSelectedItem().toString() + "\nArtikal: " + jComboBox7.getSelectedItem().toString() + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        int[] pozicijaPkey = {99};//ne treba ovde
        String[] klasaDetalj = {""};
        // Paths of the Jasper template and the spreadsheet file handed to IzvestajiTabela together
        // with the query.
        String jasperFile = "report/templates/roba/KarticaNabavkeJTable.jrxml";
        String xslFile = "xsl/KarticaNabavke.xls";
        // The new table receives this panel and its class along with the query, flags, header and
        // file paths, and then replaces the waiting message in tab 0.
        iztTabela = new IzvestajiTabela(query, zaglavlje, KarticaNabavke.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }


    /**
     * Same flow as napuniTabelu, but it calls kartica_nabavke_cene_java, whose columns add cost
     * and discount values (%Tros, FikTros, Trošak, Rabat) and drop Brrac, margin and the wholesale
     * and retail prices; it uses its own Jasper and spreadsheet files.
     */
    public void napuniTabeluCene() throws SQLException {
        if (jComboBox7.getSelectedIndex() < 0) {
            return;
        }
        StatusDisplayer.getDefault().setStatusText("Kartica artikla - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.Kartica nabavke cene" + " [" + jComboBox7.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        artikalId = idArtikal.get(jComboBox7.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
        String query = "SELECT " +
                "o_transakcije_id       as \"Id\", " +            //0
                "o_objekti_sifra      as \"Obj\", " +             //1
                "o_datum              as \"Datum\", " +           //2
                "o_opis               as \"Opis\", " +            //3
                "o_partneri_naziv     as \"Dobavljac\", " +
                "o_valuta             as \"Val\", " +
                "o_kolicina           as \"Kolicina\", " +
                "o_cena_dobavljaca    as \"CenaDobav\", " +      //7
                "o_trosdobproc        as \"%Tros\", " +          //8
                "o_trosdobfiks        as \"FikTros\", " +        //9
                "o_troskovi           as \"Trošak\", " +         //10
                "o_rabat              as \"Rabat\", " +          //11
                "o_proc_rabat         as \"%Rabat\", " +         //12
                "o_proc_rabat_str     as \"%Rabst\", " +         //13
                "o_cena_kostanja      as \"CenaKost\", " +       //14
                "'D'                  as \"D\" " +               //15
                "FROM kartica_nabavke_cene_java(" + subjektId + "," + partnerId + "," + objektId + "," + artikalId + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_datum, o_transakcije_id";

        Boolean[] zbir = new Boolean[16];//koje kolone matematicki obradjuju
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // Dobavljac and Kolicina sit one index lower than in napuniTabelu because this select list
        // has no Brrac column.
        zbir[4] = true;//4,6
        zbir[6] = true;
        String[] razlika = new String[16];//kolone za oduzimanje
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Kartica Nabavke cene" + " Objekt:" + jComboBox6.getSelectedItem().toString() + "\nArtikal: " + jComboBox7.getSelectedItem().toString() + "\nPeriod: " + pocetniDatum + "-" + krajnjiDatum;
        int[] pozicijaPkey = {99};//ne treba ovde
        String[] klasaDetalj = {""};
        String jasperFile = "report/templates/roba/KarticaNabavkeCeneJTable.jrxml";
        String xslFile = "xsl/KarticaNabavkeCene.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, KarticaNabavke.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }


    /**
     * Loads the subjects and then the whole cascade below them, called from jBinit's background
     * thread inside the panel lock. Tab 0 shows a waiting message while it runs and gets the
     * placeholder text back at the end, whether or not loading succeeded.
     */
    public void napuniSubjekte() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        // The gate is lowered before removeAllItems so that the events from clearing and refilling
        // jComboBox1 start no refill thread.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        String upit;//upit za roba subjekte po referentu
        boolean poReferentu = false;
        // A user with no subject assignments (count 0) sees every subject; otherwise the list is
        // limited to subjects linked to the referent whose name equals the logged-in user. In both
        // cases, a subject appears only if it owns, through profitni_centri, an object returned by
        // get_uniq_objekt_dokumenta_transakcije.
        if (OvlascenjaSubjektiObjektiVd.brojReferentSubjekt(Konekcija.uzmiKorisnika()) == 0) {
            upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, subjekti.subjekti_sifra as sifra, subjekti.mesto " +
                    " FROM subjekti " +
                    " WHERE subjekti.subjekti_id IN " +
                    " (SELECT profitni_centri.subjekti_id " +
                    " FROM profitni_centri " +
                    " WHERE profitni_centri.profitni_centri_id IN " +
                    " (SELECT objekti.profitni_centri_id " +
                    " FROM objekti " +
                    " WHERE objekti.objekti_id IN " +
                    " (SELECT * from get_uniq_objekt_dokumenta_transakcije()))) " +
                    "ORDER BY naziv";
        } else {
            poReferentu = true;
            upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, subjekti.subjekti_sifra as sifra, subjekti.mesto " +
                    " FROM subjekti, referenti_subjekti, referenti " +
                    " WHERE subjekti.subjekti_id = referenti_subjekti.subjekti_id " +
                    "AND referenti.referenti_id = referenti_subjekti.referenti_id " +
                    "AND referenti.naziv = ?" +
                    " AND subjekti.subjekti_id IN " +
                    " (SELECT profitni_centri.subjekti_id " +
                    " FROM profitni_centri " +
                    " WHERE profitni_centri.profitni_centri_id IN " +
                    " (SELECT objekti.profitni_centri_id " +
                    " FROM objekti " +
                    " WHERE objekti.objekti_id IN " +
                    " (SELECT * from get_uniq_objekt_dokumenta_transakcije()))) " +
                    "ORDER BY naziv";
        }
        try {
            // Only the referent query has a ? placeholder, so the user name is bound only in that
            // case.
            PreparedStatement pstm = Konekcija.uzmiKonekciju().prepareStatement(upit);
            if (poReferentu) {
                // ime referenta ide kao parametar upita
                pstm.setString(1, Konekcija.uzmiKorisnika());
            }
            ResultSet rest = pstm.executeQuery();
            // Ids and names are added in the same order, which keeps idSubjekt parallel to
            // jComboBox1.
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }
            // Selecting index 0 requires at least one subject. With an empty result this line
            // throws, and the handler below catches that exception too.
            jComboBox1.setSelectedIndex(0);
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            // The gate opens only after jComboBox1 has its first subject selected; the rest
            // repeats the subject-change cascade inline on this thread.
            selectujSubjekt = 1;//menja sve svjeze
            selectujPartner = 0;
            selectujPartnerObjekt = 0;
            selectujVrstuDokumenta = 0;
            selectujObjekt = 0;
            selectujVrstu = 0;
            napuniPartnere(izabranSubjekt);
            jComboBox3.setSelectedIndex(0);
            izabranPartner = idPartner.get(jComboBox3.getSelectedIndex());
            napuniObjekte(izabranSubjekt, izabranPartner);
            jComboBox6.setSelectedIndex(0);//prvi je "Svi Objekti"
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            napuniArtikle(izabranSubjekt, izabranPartner, izabranObjekt);
            selectujPartner = 1;
            selectujPartnerObjekt = 1;
            selectujVrstuDokumenta = 1;
            selectujObjekt = 1;
            selectujVrstu = 1;
        } catch (SQLException | IllegalArgumentException ex) {
            Logger.getLogger(KarticaNabavke.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Runs whether the try block completed or one of the caught exceptions was thrown,
        // replacing the waiting message with tabela1.
        pst.zaustaviTimer();
        jTabbedPane1.setComponentAt(0, tabela1);
    }

    /**
     * Rebuilds jComboBox6 and idObjekt for a subject and a partner. A partner id of 0 disables the
     * partner filter: with 0 the condition reads (partneri_id = 0 OR 0 = 0), which is true for
     * every row, while with 17 it reads (partneri_id = 17 OR 17 = 0) and keeps only that partner.
     */
    public void napuniObjekte(int subjektId, int partnerId) {
        idObjekt.clear();
        jComboBox6.removeAllItems();
        // The all-objects entry with id 0 is added before the query, so index 0 exists even if the
        // query throws.
        idObjekt.add(0);
        jComboBox6.addItem("Svi Objekti");
        String upit;
        boolean poReferentu = false;
        /*
         * ako referent nema upisanih objekata u tabeli ovlascenja
         * prikazuju se svi objekti, inace samo objekti koji su mu
         * dodeljeni u tabeli referenti_objekti
         */
        if (OvlascenjaSubjektiObjektiVd.brojReferentObjekt(Konekcija.uzmiKorisnika()) == 0) {
            // Objects named on transactions of the subject's documents that have a dokumenta_pdvu
            // row, restricted to the partner when its id is nonzero.
            upit = "SELECT objekti.objekti_id, objekti.naziv, objekti.objekti_sifra " +
                    "FROM objekti " +
                    "WHERE objekti.objekti_id IN (SELECT DISTINCT dokumenta_transakcije.objekti_id " +
                    "FROM dokumenta_transakcije, dokumenta, dokumenta_pdvu " +
                    "WHERE dokumenta.dokumenta_id = dokumenta_transakcije.dokumenta_id " +
                    "AND dokumenta.dokumenta_id = dokumenta_pdvu.dokumenta_id " +
                    "AND (dokumenta_pdvu.partneri_id = " + partnerId + " OR " + partnerId + " = 0) " +
                    "AND dokumenta.subjekti_id  = " + subjektId + " ) " +
                    "ORDER BY objekti.naziv";
        } else {
            // Same set, further limited to the objects assigned to the referent whose name matches
            // the logged-in user.
            poReferentu = true;
            upit = "SELECT objekti.objekti_id, objekti.naziv, objekti.objekti_sifra " +
                    "FROM referenti, referenti_objekti, objekti " +
                    "WHERE objekti.objekti_id = referenti_objekti.objekti_id " +
                    "AND referenti.referenti_id = referenti_objekti.referenti_id " +
                    "AND referenti.naziv = ? " +
                    "AND objekti.objekti_id IN (SELECT DISTINCT dokumenta_transakcije.objekti_id " +
                    "FROM dokumenta_transakcije, referenti_objekti, dokumenta, dokumenta_pdvu " +
                    "WHERE dokumenta.dokumenta_id = dokumenta_transakcije.dokumenta_id " +
                    "AND dokumenta.dokumenta_id = dokumenta_pdvu.dokumenta_id " +
                    "AND (dokumenta_pdvu.partneri_id = " + partnerId + " OR " + partnerId + " = 0) " +
                    "AND dokumenta.subjekti_id  = " + subjektId + " ) " +
                    "ORDER BY objekti.naziv";
        }
        try {
            PreparedStatement pstm = Konekcija.uzmiKonekciju().prepareStatement(upit);
            if (poReferentu) {
                // ime referenta ide kao parametar upita
                pstm.setString(1, Konekcija.uzmiKorisnika());
            }
            ResultSet rest = pstm.executeQuery();
            // imaslog records whether any row came back; with none, a second id-0 entry labelled
            // "Nema Objekata" is appended after "Svi Objekti".
            boolean imaslog = false;
            while (rest.next()) {
                idObjekt.add(rest.getInt("objekti_id"));
                String prikazi = rest.getString("objekti_sifra") + "-" + rest.getString("naziv");
                jComboBox6.addItem(prikazi);
                imaslog = true;
            }
            if (imaslog == false) {
                idObjekt.add(0);
                jComboBox6.addItem("Nema Objekata");
            }
        } catch (SQLException ex) {
            Logger.getLogger(KarticaNabavke.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Rebuilds jComboBox3 and idPartner for one subject. The list starts with "Svi Partneri" (id
     * 0), followed by every partner found on a dokumenta_pdvu row of that subject's documents,
     * ordered by short name. On an SQLException, the list keeps only the entries added before the
     * failure.
     */
    public void napuniPartnere(int subjektId) {
        idPartner.clear();
        jComboBox3.removeAllItems();
        idPartner.add(0);
        jComboBox3.addItem("Svi Partneri");
        String upit = " SELECT partneri.partneri_id, partneri.kratak_naziv " +
                "FROM partneri " +
                "WHERE partneri.partneri_id IN " +
                " (SELECT DISTINCT dokumenta_pdvu.partneri_id " +
                "FROM dokumenta, dokumenta_pdvu " +
                "WHERE dokumenta.dokumenta_id = dokumenta_pdvu.dokumenta_id " +
                "AND dokumenta.subjekti_id = " + subjektId + " ) " +
                "ORDER BY partneri.kratak_naziv";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idPartner.add(rest.getInt("partneri_id"));
                jComboBox3.addItem(rest.getString("kratak_naziv"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(KarticaNabavke.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Rebuilds jComboBox7, idArtikal and nazivArtikal for a subject, partner and object. The
     * partner and object filters both use the form "id OR id = 0", so 0 means any partner or any
     * object, while the subject is always filtered. There is no leading all-articles entry, so the
     * combo can end up empty.
     */
    public void napuniArtikle(int subjektId, int partnerId, int objektId) {
        idArtikal.clear();
        jComboBox7.removeAllItems();
        nazivArtikal.clear();
        String upit;
        /*
         * meni prikazuje sve artikle koji su imali transakciju za definisan
         * subjekt/partner/objekt
         */
        upit = "SELECT artikli.artikli_id, artikli.sifra, artikli.naziv, artikli.jedinicamere1 " +
                "FROM artikli " +
                " WHERE artikli.artikli_id IN " +
                " (SELECT DISTINCT dokumenta_transakcije.artikli_id" +
                " FROM dokumenta_transakcije, dokumenta, dokumenta_pdvu " +
                "WHERE dokumenta.dokumenta_id = dokumenta_transakcije.dokumenta_id " +
                "AND dokumenta.dokumenta_id = dokumenta_pdvu.dokumenta_id " +
                "AND (dokumenta_pdvu.partneri_id = " + partnerId + " OR " + partnerId + " = 0) " +
                "AND (dokumenta_transakcije.objekti_id = " + objektId + " OR " + objektId + " = 0)" +
                "AND dokumenta.subjekti_id = " + subjektId + " ) " +
                "ORDER BY artikli.naziv";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                // Articles are shown as naziv-sifra, the reverse of the sifra-naziv order used for
                // objects.
                String itm = rest.getString("naziv") + "-" + rest.getString("sifra");
                idArtikal.add(rest.getInt("artikli_id"));
                jComboBox7.addItem(itm);
                nazivArtikal.add(itm);
            }
        } catch (SQLException ex) {
            Logger.getLogger(KarticaNabavke.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Rebuilds the detail query on each call from the current primKeyDetalj, so it reflects the
     * last setPrimKey; detalj_dokumenta_transakcije_java takes that transaction id as its only
     * argument.
     */
    public String getUpitDetalj() {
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
                "o_niv_tarife_id  as \"Nivelacija Tarifa ID\" " +
                "FROM detalj_dokumenta_transakcije_java(" + primKeyDetalj + ")";
        return upitDetalj;
    }

    /**
     * Must be called before prikaziDetalj, which reads this id through getUpitDetalj and shows it
     * in the tab title.
     */
    public void setPrimKey(int primKey) {
        this.primKeyDetalj = primKey;
    }

    /**
     * Shows a waiting message in tab 1 and switches to that tab, then replaces the message with an
     * IzvestajiDetalj built from the detail query and the header of the last table.
     */
    public void prikaziDetalj() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setTitleAt(1, "D'Detalj" + " [" + primKeyDetalj + "]");
        jTabbedPane1.setSelectedIndex(1);
        iztDetalj = new IzvestajiDetalj(getUpitDetalj(), zaglavlje, KarticaNabavke.class, this);
        jTabbedPane1.setComponentAt(1, iztDetalj);
        pst.zaustaviTimer();
    }


    /**
     * Callback from the article search. The int is boxed to Integer, so indexOf matches by value
     * in idArtikal. A match selects the same position in jComboBox7, which has no listener, so
     * nothing reloads; an id outside the current list only produces a message.
     */
    public void setPrimKeyArtikal(int primkey) {
        primKeyArtikal = primkey;
        if (idArtikal.indexOf(primkey) != -1) {
            jComboBox7.setSelectedIndex(idArtikal.indexOf(primkey));
        } else {
            JOptionPane.showMessageDialog(null, "Artikal nije u izabranom opsegu:");
        }
        (SwingUtilities.windowForComponent(sjd)).dispose();
    }

    /**
     * Callback from the partner search. Selecting a different position in jComboBox3 fires its
     * listener, and while selectujPartner is 1 that listener reloads the articles on a background
     * thread.
     */
    public void setPrimKeyPartner(int primkey) {
        primKeyPartner = primkey;
        if (idPartner.indexOf(primkey) != -1) {
            jComboBox3.setSelectedIndex(idPartner.indexOf(primkey));
        } else {
            javax.swing.JOptionPane.showMessageDialog(null, "Partnera nema u Listi...");
        }
        (SwingUtilities.windowForComponent(sjdp)).dispose();

    }

    /**
     * Prints the plain card. It starts an elapsed-time display, parses the period, builds the
     * partner text, fills KarticaNabavke.jrxml with the selected ids and names over the live
     * connection, and opens the result in a viewer; stampaLista runs it on a worker thread.
     */
    public void stampa() {
        try {
            NumberFormat format = NumberFormat.getNumberInstance();
            // Two minimum integer digits give the label an mm:ss look. After 65,000 ms, minutes =
            // 65000 / 60000 = 1 and seconds = (65000 % 60000) / 1000 = 5, shown as 01:05.
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
            // A Swing Timer fires on the event thread once a second, and the zero initial delay
            // makes the first update immediate.
            Timer tim = new Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 60000);
                    int seconds = (int) (((temp - start) % 60000) / 1000);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));

                }
            });
            tim.setInitialDelay(0);
            tim.start();
            // The template stream is compiled anew on every print.
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/KarticaNabavke.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                // Parsed with a two-digit year pattern; SimpleDateFormat places such years within
                // 80 years before and 20 years after the moment the format was created.
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
            }
            // For a specific partner, the town and address are appended to the displayed name,
            // giving "name - town - address"; for id 0 ("Svi Partneri"), the combo text is used as
            // is. If no row is found, both parts stay empty, and a SQL NULL in either column is
            // appended as the text null.
            String partnerNaziv = jComboBox3.getSelectedItem().toString();
            String partnerMesto = "";
            String partnerAdresa = "";

            if (idPartner.get(jComboBox3.getSelectedIndex()) != 0) {
                try {
                    String upit = "SELECT partneri.mesto, partneri.adresa FROM partneri WHERE partneri.partneri_id = " + idPartner.get(jComboBox3.getSelectedIndex());
                    Statement stm = Konekcija.uzmiKonekciju().createStatement();
                    ResultSet res = stm.executeQuery(upit);
                    while (res.next()) {
                        partnerMesto = res.getString("mesto");
                        partnerAdresa = res.getString("adresa");
                    }
                    res.close();
                    stm.close();
                    partnerNaziv += " - " + partnerMesto + " - " + partnerAdresa;
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }

            // The template looks up these keys by parameter name. The ids go in as Integer objects
            // and the period bounds as java.util.Date values.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objektid", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("artikal", idArtikal.get(jComboBox7.getSelectedIndex()));
            params.put("partner", idPartner.get(jComboBox3.getSelectedIndex()));
            params.put("prvidatum", prvidatum);
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
            params.put("objektnaziv", jComboBox6.getSelectedItem().toString());
            params.put("artikalnaziv", jComboBox7.getSelectedItem().toString());
            params.put("partnernaziv", partnerNaziv);

            // Filling runs the template's own query over the connection from Konekcija, using
            // these parameters.
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            // The timer is stopped only after the viewer has been handed to PogledStampaJasper.
            tim.stop();

        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }


    /**
     * Same steps as stampa, but with KarticaNabavkeCene.jrxml. The parameter map and partner text
     * are built identically, so both templates receive the same parameter names;
     * jButton5stampaLista runs this method on a worker thread.
     */
    public void stampaCene() {
        try {
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
            Timer tim = new Timer(1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 60000);
                    int seconds = (int) (((temp - start) % 60000) / 1000);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));

                }
            });
            tim.setInitialDelay(0);
            tim.start();
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/KarticaNabavkeCene.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(KarticaArtikla.class.getName()).log(Level.SEVERE, null, ex);
            }
            String partnerNaziv = jComboBox3.getSelectedItem().toString();
            String partnerMesto = "";
            String partnerAdresa = "";

            if (idPartner.get(jComboBox3.getSelectedIndex()) != 0) {
                try {
                    String upit = "SELECT partneri.mesto, partneri.adresa FROM partneri WHERE partneri.partneri_id = " + idPartner.get(jComboBox3.getSelectedIndex());
                    Statement stm = Konekcija.uzmiKonekciju().createStatement();
                    ResultSet res = stm.executeQuery(upit);
                    while (res.next()) {
                        partnerMesto = res.getString("mesto");
                        partnerAdresa = res.getString("adresa");
                    }
                    res.close();
                    stm.close();
                    partnerNaziv += " - " + partnerMesto + " - " + partnerAdresa;
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objektid", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("artikal", idArtikal.get(jComboBox7.getSelectedIndex()));
            params.put("partner", idPartner.get(jComboBox3.getSelectedIndex()));
            params.put("prvidatum", prvidatum);
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
            params.put("objektnaziv", jComboBox6.getSelectedItem().toString());
            params.put("artikalnaziv", jComboBox7.getSelectedItem().toString());
            params.put("partnernaziv", partnerNaziv);

            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            tim.stop();

        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    // Variables declaration - do not modify
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
    /**
     * Subject combo; its positions match idSubjekt.
     */
    private javax.swing.JComboBox jComboBox1;
    /**
     * Partner combo; its positions match idPartner, with the all-partners entry first.
     */
    private javax.swing.JComboBox jComboBox3;
    /**
     * Object combo; its positions match idObjekt, with the all-objects entry first.
     */
    private javax.swing.JComboBox jComboBox6;
    /**
     * Article combo; its positions match idArtikal, and it has no listener.
     */
    private javax.swing.JComboBox jComboBox7;
    /**
     * Start of the period, masked as ##.##.##; only this field has action and focus handlers.
     */
    private javax.swing.JFormattedTextField jFormattedTextField1;
    private javax.swing.JFormattedTextField jFormattedTextField2;
    /**
     * Shows the elapsed printing time as mm:ss while a report is being prepared.
     */
    private javax.swing.JLabel jLabelVremeKonta;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTabbedPane jTabbedPane1;
    // End of variables declaration
}
