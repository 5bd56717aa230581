/*
 * A Swing panel that lists the articles returned by the database function lager_lista_grupe_java
 * for a chosen subject, object, filter and group, and prints four Jasper report variants of the
 * same selection. On construction it builds the controls, loads the article group tree and presets
 * the end date field. A background thread then fills the subject combo, which in turn fills the
 * object combo for the first subject. Each button press, and each right click on the tree, starts
 * its own thread. That thread either builds an IzvestajiTabela for tab 0 through napuniTabeluGrupa
 * or compiles and fills a report through one of the stampa methods. napuniTabeluGrupa stores
 * objektId, krajnjiDatum and zaglavlje, and the public card and detail methods read them back
 * together with the key from setPrimKey, so a list has to be built before a card or detail is
 * requested.
 */
package org.alrorex.roba;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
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

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ProgressMonitor;
import javax.swing.Timer;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.view.JRViewer;

import org.alrorex.api.GrupaNadgrupa;
import org.alrorex.api.Konekcija;
import org.alrorex.api.KontrolaDatuma;
import org.alrorex.api.OvlascenjaSubjektiObjektiVd;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.PogledStampaJasper;
import org.alrorex.api.PostaviTimer;
import org.alrorex.api.PretragaNode;
import org.alrorex.api.RetreiveFileStream;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.explorer.view.NodeTreeModel;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;

/**
 * The handlers do their work on plain threads, and those threads read the combos and replace tab
 * contents directly, so fields such as objektId and primKeyDetalj are written on one thread and
 * read on another.
 */
public class LagerListaGrupe extends JPanel {

    /**
     * iztTabela holds the list last built for tab 0 and iztTabelaKartica the card last built for
     * tab 1; each new request replaces the reference and the tab content.
     */
    IzvestajiTabela iztTabela;
    IzvestajiTabela iztTabelaKartica;
    IzvestajiDetalj iztDetalj;
    /**
     * Heading built by napuniTabeluGrupa from the object name and the date; prikaziKartica and
     * prikaziDetalj pass it on too, so before any list is built they pass null.
     */
    private String zaglavlje;
    /**
     * Gate for jComboBox1 item events: it is 0 while napuniSubjekte clears and refills the combo
     * and 1 once loading is done, so the refill does not start object loading for every added
     * item.
     */
    private int selectujSubjekt = 0;
    /**
     * Set to 0 around each napuniObjekte call and back to 1 after it, marking the time jComboBox6
     * is being refilled.
     */
    private int selectujObjekt = 0;
    /**
     * izabranSubjekt and izabranObjekt hold the ids read from idSubjekt and idObjekt at the
     * selected combo indexes.
     */
    private int izabranSubjekt = 0;
    private int izabranObjekt = 0;
    /**
     * Query texts last built by getUpitDetalj and getUpitKartica; each getter rebuilds its text
     * and overwrites the field.
     */
    private String upitDetalj;
    private String upitKartica;
    /**
     * A single key set through setPrimKey. getUpitKartica puts it inside the card query's second
     * argument, and getUpitDetalj passes it to detalj_dokumenta_transakcije_java, so both share
     * one slot and the last setPrimKey call decides both.
     */
    private int primKeyDetalj;
    /**
     * Object id used by the last list query; getUpitKartica reuses it, so a card belongs to the
     * object that was chosen when the list was built, even if jComboBox6 has changed since.
     */
    private int objektId;
    public Rectangle bounds;
    private DefaultTreeModel model;
    private PretragaNode root;
    /**
     * Tree model and root built by napuniTree from the grupeartikala table.
     */
    private DefaultTreeModel modelg;
    private GrupaNadgrupa groot;
    /**
     * Both hold dd.MM.yy text: krajnjiDatum is copied from the date field when a list is built,
     * and pocetniDatum is formatted from prvidatum each time a card query is built.
     */
    private String pocetniDatum;
    private String krajnjiDatum;
    /**
     * Each LagerListaGrupe panel has its own two id lists. Each list
     * must stay index-aligned with its combo: idSubjekt with jComboBox1 and idObjekt with
     * jComboBox6. Clear a list together with its combo, and add to both in the same order.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    private ArrayList<Integer> idObjekt = new ArrayList<Integer>();
    /**
     * These texts match the four jComboBox3 items added in jBinit, but the queries and reports
     * receive the item index 0 to 3, not these strings.
     */
    private static final String SVA = "Sva Stanja";
    private static final String RAZLICITO = "Razlicita od nule";
    private static final String VECE = "Vece od nule";
    private static final String MANJE = "Manje od nule";
    /**
     * The two-digit year pattern gives eight characters, the same length as the ##.##.## mask of
     * the date field, so a formatted date fits the mask exactly.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    static int counter = 0;
    /**
     * prvidatum is read once at construction and starts every card period. drugidatum is parsed
     * from the date field by the stampa methods and sent to the reports.
     */
    private Date prvidatum;
    private Date drugidatum;
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    private int primKeyArtikal;
    /**
     * Placeholder texts shown in the three tabs until a list, a card or a detail replaces them.
     */
    String praznostr1 =
            "Ovde će biti prikazan\n"
            + "lager lista za odabranu grupu\n"
            + "ili sve grupe\n"
            + "klikom na dugme tabela\n"
            + "- - - - - - - - -\n";
    String praznostr2 =
            "Ovde će biti prikazana\n"
            + "kartica artikla\n"
            + "duplim klikom na K\n"
            + "- - - - - - - - -\n";
    String praznostr3 =
            "Ovde će biti prikazan\n"
            + "detalj kartice\n"
            + "duplim klikom na D\n"
            + "- - - - - - - - -\n";
    /**
     * The same three text area instances are put back, not recreated, whenever a tab is reset to
     * its placeholder.
     */
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    JTextArea tabela3 = new JTextArea(praznostr3);

    /** Creates new form LagerListaGrupe */
    public LagerListaGrupe() {
        // All setup happens in jBinit. The subject list loads later on a separate thread, so the
        // combos can still be empty right after construction returns.
        jBinit();
    }

    /**
     * The order of steps matters: initComponents must create the widgets before napuniTree, the
     * date setup and the tab additions use them. Tabs 0 to 2 must exist before the loading thread
     * replaces tab 0.
     */
    private void jBinit() {
        pbar = new ProgressMonitor(
                null, "Otvaranje Tabele", "Inicijalizacija . . .", 0, 100);
        // Omoguciti enter na tasature za prdonji focus ===============================
        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        // getFocusTraversalKeys returns an unmodifiable set, so it is copied before Enter is
        // added; the existing keys stay in the copy and keep working.
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);
        initComponents();
        napuniTree();

        // Formatiranje kontrole za datum
        prvidatum = ParametriNadzor.uzmiPocetniDatum();
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
        String dateKra = SDF.format(zadnjiDatum);
        MaskFormatter mf1;
        MaskFormatter mf2 = null;
        try {
            // Each mask has three two-digit slots with fixed dots, and overwrite mode makes typed
            // digits replace the placeholders in place rather than shifting text.
            mf1 = new MaskFormatter("##.##.##");
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);
            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);
        } catch (java.text.ParseException ex) {
            Logger.getLogger(LagerListaGrupe.class.getName()).log(Level.SEVERE, null, ex);
        }

        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        // The text is set after the factory is installed, so it appears through the mask;
        // selecting all of it lets the user type straight over the preset end date.
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        // KontrolaDatuma is installed as the field's InputVerifier, which Swing consults when
        // focus tries to leave the field.
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());

        // The item order defines the index 0 to 3 that goes to lager_lista_grupe_java as vrsta and
        // to the reports, so reordering the items changes the results.
        jComboBox3.removeAllItems();
        jComboBox3.addItem("Sva Stanja");
        jComboBox3.addItem("Razlicita od nule");
        jComboBox3.addItem("Vece od nule");
        jComboBox3.addItem("Manje od nule");

        // Later code addresses these tabs only by index: 0 for the list, 1 for the card, 2 for the
        // detail, so this order must stay.
        jTabbedPane1.addTab("Lager lista", tabela1);
        jTabbedPane1.addTab("K-Kartica", tabela2);
        jTabbedPane1.addTab("D-Detalj", tabela3);
        
        // Prvo cita kada se pokrene panel
        Runnable run = new Runnable() {

            // Loads subjects off the event thread, so the constructor returns before the database
            // answers.
            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Subjekti...");
                // napuniSubjekte also loads the objects of the first subject, so both combos are
                // filled when this thread ends.
                napuniSubjekte();
                p.finish();
            }
        };

        Thread t = new Thread(run);
        t.start();
       
    }

    /**
     * Creates the widgets and wires each one to its handler. jComboBox6 and jComboBox3 get no
     * listener, so a change to either one takes effect only on the next button press or tree right
     * click.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        jComboBox1 = new JComboBox<String>();
        jComboBox6 = new JComboBox<String>();
        jFormattedTextField2 = new JFormattedTextField();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jTabbedPane1 = new JTabbedPane();
        jComboBox3 = new JComboBox<String>();
        jButton3 = new JButton();
        jScrollPane1 = new JScrollPane();
        jTree1 = new JTree();
        jButton4 = new JButton();
        jButton5 = new JButton();
        jLabelVremeKonta = new JLabel();

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        // Only jComboBox1 reacts to a new selection; see selectujSubjekt for why events during a
        // refill are ignored.
        jComboBox1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        jFormattedTextField2.setHorizontalAlignment(JTextField.CENTER);

        // Icons load from the classpath. If a resource is missing, getResource returns null and
        // the ImageIcon constructor throws a NullPointerException, which stops panel construction.
        jButton1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        // The button texts 1 to 5 tell the actions apart: 1 builds the on-screen list, and 2 to 5
        // each run one report template.
        jButton1.setText("1");
        jButton1.setToolTipText("Tabela Ekran");
        jButton1.setMargin(new Insets(0, 0, 0, 0));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton2.setText("2");
        jButton2.setToolTipText("Lager Lista sa Cenama");
        jButton2.setMargin(new Insets(0, 0, 0, 0));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                stampaLista(evt);
            }
        });

        jButton3.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton3.setText("3");
        jButton3.setToolTipText("Skraćen Lager");
        jButton3.setMargin(new Insets(0, 0, 0, 0));
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        // Only right clicks do anything; see JTree1MouseClicked.
        jTree1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                JTree1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jTree1);

        jButton4.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton4.setText("4");
        jButton4.setToolTipText("<html>Ceo Lager grupisan<br>\npo grupama</html>");
        jButton4.setMargin(new Insets(0, 0, 0, 0));
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jButton5.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton5.setText("5");
        jButton5.setToolTipText("<html>Ceo Skraćen Lager<br>\ngrupisan po grupama</html>");
        jButton5.setMargin(new Insets(0, 0, 0, 0));
        jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jLabelVremeKonta.setText("Vreme");

        // The tree column keeps a fixed preferred width of 135, while the tab pane takes any extra
        // width. The five buttons sit with zero gaps in one row, after the filter combo and the
        // date field.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 366, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, 206, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, 205, GroupLayout.PREFERRED_SIZE))
                            .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox3, GroupLayout.PREFERRED_SIZE, 162, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jButton1)
                                .addGap(0, 0, 0)
                                .addComponent(jButton2)
                                .addGap(0, 0, 0)
                                .addComponent(jButton3)
                                .addGap(0, 0, 0)
                                .addComponent(jButton4)
                                .addGap(0, 0, 0)
                                .addComponent(jButton5)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabelVremeKonta)))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The rows stack from top to bottom: the subject and object combos, then the filter row
        // with the buttons and the clock label, then the tree and the tabs sharing the remaining
        // height.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jComboBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jButton1)
                    .addComponent(jButton2)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jButton3)
                        .addComponent(jButton4)
                        .addComponent(jButton5)
                        .addComponent(jLabelVremeKonta)))
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1)
                    .addComponent(jScrollPane1))
                .addContainerGap())
        );

        add(jPanel1);
    }

    /**
     * Builds the list for all groups using group id 0, whatever is selected in the tree; each
     * click starts its own thread.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista sa rezarvacijom, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Lager lista sa rezervacijom...");
                try {

                    // Sve grupe
                    int idGrupa = 0;
                    // The SQLException may also be a malformed date rejected by napuniTabeluGrupa;
                    // it is printed and the progress handle still finishes, because finish follows
                    // the catch.
                    napuniTabeluGrupa(idGrupa);
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
                p.finish();
            }
        };

        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Runs the report of stampa on its own thread, so compiling and filling the report do not
     * block the event thread.
     */
    private void stampaLista(ActionEvent evt) {//GEN-FIRST:event_stampaListaActionPerformed
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Lager lista...");
                stampa();
                p.finish();
            }
        };

        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_stampaListaActionPerformed

    /**
     * Handles a new subject. It is skipped while selectujSubjekt is 0, and for DESELECTED events,
     * because a change of selection fires both a DESELECTED and a SELECTED event.
     */
    private void jComboBox1ItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_jComboBox1ItemStateChanged
        if (selectujSubjekt == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            Runnable run = new Runnable() {

                public void run() {
                    Cancellable clb = new Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    final ProgressHandle p =
                            ProgressHandleFactory.createHandle("Promena subjekta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena subjekta...");
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    // Tab 0 shows the message from PostaviTimer while the objects load.
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());

                    // Reads the id at the selected combo index, which relies on idSubjekt staying
                    // aligned with jComboBox1.
                    izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                    // Marks the object combo as being refilled for the duration of napuniObjekte.
                    selectujObjekt = 0;
                    napuniObjekte(izabranSubjekt);
                    selectujObjekt = 1;

                    pst.zaustaviTimer();

                    // Putting the placeholder back also removes any list built earlier, so a table
                    // for the old subject's object is no longer shown.
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, tabela1);
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }
    }//GEN-LAST:event_jComboBox1ItemStateChanged

    /**
     * Same pattern as stampaLista, running the shortened template through stampa1.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Lager lista...");
                stampa1();
                p.finish();
            }
        };

        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Right button only. The list is built for the group selected in the tree, looked up by its
     * display text, or for all groups when nothing is selected. The selection is read as it stands
     * and may differ from the node under the pointer.
     */
    private void JTree1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_JTree1MouseClicked
        if (evt.getButton() == MouseEvent.BUTTON3) {
            Runnable run = new Runnable() {

                public void run() {
                    Cancellable clb = new Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    final ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista sa rezarvacijom, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Lager lista sa rezervacijom...");
                    try {
                        TreePath tp = jTree1.getSelectionPath();
                        if (tp != null) {
                            // The group is found by name, so when names repeat, whichever row the
                            // database returns first is used. A name with no row builds nothing
                            // and leaves tab 0 as it was.
                            String nazivGrupe = tp.getLastPathComponent().toString();
                            String query = "SELECT grupe_id, naziv,nadgrupa_id FROM grupeartikala WHERE naziv = ?";
                            PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                            statement.setString(1, nazivGrupe);
                            ResultSet results = statement.executeQuery();
                            if (results.next()) {
                                int idGrupa = results.getInt("grupe_id");
                                napuniTabeluGrupa(idGrupa);
                            }
                        } else {
                            // Sve grupe
                            int idGrupa = 0;
                            napuniTabeluGrupa(idGrupa);
                        }
                    } catch (SQLException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }
    }//GEN-LAST:event_JTree1MouseClicked

    /**
     * Runs stampa2 on its own thread; apart from the template it does the same work as the other
     * print buttons.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Lager lista...");
                stampa2();
                p.finish();
            }
        };

        Thread t = new Thread(run);
        t.start();

    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * Runs stampa3 on its own thread, with the same progress and status handling as the other
     * print buttons.
     */
    private void jButton5ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final ProgressHandle p = ProgressHandleFactory.createHandle("Lager lista, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Lager lista...");
                stampa3();
                p.finish();
            }
        };

        Thread t = new Thread(run);
        t.start();

    }//GEN-LAST:event_jButton5ActionPerformed

    /**
     * Builds the list for idGrupa, where the callers pass 0 for all groups, and puts it into tab
     * 0. Besides the table it records objektId, krajnjiDatum and zaglavlje, which the card and
     * detail queries read later.
     */
    public void napuniTabeluGrupa(int idGrupa) throws SQLException {
        String datum = jFormattedTextField2.getText();
        // The text must be two digits, a dot, two digits, a dot and two digits. A half-filled mask
        // such as 3_.__.__ fails, and the exception is thrown before any tab is changed.
        if (datum == null || !datum.matches("\\d\\d\\.\\d\\d\\.\\d\\d")) {
            throw new SQLException("Neispravan datum: " + datum);
        }
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        
        // The tab title carries the selected object name, and the tab is brought to the front
        // while the query runs.
        jTabbedPane1.setTitleAt(0, "Lager lista [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);

        // Needs a selection in jComboBox6: an empty combo returns index -1, and get then throws
        // IndexOutOfBoundsException.
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        // Index 0 to 3 of the jComboBox3 items, sent as the filter argument.
        int vrsta = jComboBox3.getSelectedIndex();
        krajnjiDatum = datum;

        // The values are written into the SQL text. For example, objektId 12, vrsta 1 and idGrupa
        // 0 give lager_lista_grupe_java(12,'<field text>',1,0), and the quoted date can only hold
        // digits and dots after the check above.
        String query = "SELECT l_artikli_id as \"Id\", l_sifra_artikla as \"Sifra\", l_naziv_artikla as \"Naziv\", l_jed_mere as \"Jmer\", " +
                "l_stanje as \"Stanje\", l_cenazaliha as \"Cena\", l_vred_zaliha as \"Vrednost\", l_cenakostanja as \"CenKostanja\", " +
                "l_prosnabcena as \"ProsNabCen\", l_datumulaza as \"DatumUlaza\", l_datumizlaza as \"DatumIzlaza\", l_kartica as \"K\" " +
                "FROM lager_lista_grupe_java(" + objektId + ",'" + krajnjiDatum + "'," + vrsta + "," + idGrupa + ") ORDER BY l_naziv_artikla";        


        // One flag for each of the 12 selected columns; it is true at 2, 4 and 6, which by the
        // select list are Naziv, Stanje and Vrednost.
        Boolean[] zbir = new Boolean[12];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[2] = true;
        zbir[4] = true;
        zbir[6] = true;

        // Same length as zbir; every entry stays empty here, while prikaziKartica fills one entry
        // for the card.
        String[] razlika = new String[12];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        
        // The heading is kept in the field, so later cards and details show the object and date of
        // this list.
        zaglavlje = "Lager Lista " + jComboBox6.getSelectedItem().toString() + "\n Do datuma: " + krajnjiDatum;
        // Column 0 is the Id alias, l_artikli_id.
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        // The panel passes itself to IzvestajiTabela along with the class; setPrimKey,
        // prikaziKartica and prikaziDetalj are its public entry points for that object.
        iztTabela = new IzvestajiTabela(query, zaglavlje, LagerListaGrupe.class, this, zbir, razlika, pozicijaPkey, klasaDetalj);
        jTabbedPane1.setComponentAt(0, iztTabela);

        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");


    }

    /**
     * Refills jComboBox1 and idSubjekt together, then selects the first subject and loads its
     * objects. Tab 0 shows the timer message while this runs and goes back to its placeholder at
     * the end.
     */
    public void napuniSubjekte() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        // Set before removeAllItems, so the item events fired while clearing and refilling do not
        // reach the loading branch of jComboBox1ItemStateChanged.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        String upit;
        // When OvlascenjaSubjektiObjektiVd.brojReferentSubjekt returns 0 for the current user, the
        // first query lists every qualifying subject; any other count selects the second query,
        // which joins referenti_subjekti and referenti by the user name.
        boolean sviSubjekti = OvlascenjaSubjektiObjektiVd.brojReferentSubjekt(Konekcija.uzmiKorisnika()) == 0;
        if (sviSubjekti) {
            // Only subjects that own, through profitni_centri, an object listed by
            // get_uniq_objekt_dokumenta_transakcije appear.
            upit = "SELECT subjekti.subjekti_id, "
                    + "subjekti.kratak_naziv as naziv, "
                    + "subjekti.subjekti_sifra as sifra, "
                    + "subjekti.mesto  "
                    + "FROM subjekti  "
                    + "WHERE subjekti.subjekti_id IN  "
                    + "(SELECT profitni_centri.subjekti_id  "
                    + "FROM profitni_centri  "
                    + "WHERE profitni_centri.profitni_centri_id IN  "
                    + "(SELECT objekti.profitni_centri_id  "
                    + "FROM objekti  "
                    + "WHERE objekti.objekti_id IN  "
                    + "(SELECT * from get_uniq_objekt_dokumenta_transakcije()))) ORDER BY naziv";
        } else {
            // Same subject filter as the first query, plus the single ? that is bound to the user
            // name below.
            upit =
                    "SELECT subjekti.subjekti_id, "
                    + "subjekti.kratak_naziv as naziv, "
                    + "subjekti.subjekti_sifra as sifra, "
                    + "subjekti.mesto  "
                    + "FROM subjekti, referenti_subjekti, referenti  "
                    + "WHERE subjekti.subjekti_id = referenti_subjekti.subjekti_id "
                    + "AND referenti.referenti_id = referenti_subjekti.referenti_id "
                    + "AND referenti.naziv = ? "
                    + "AND subjekti.subjekti_id IN  "
                    + "(SELECT profitni_centri.subjekti_id  "
                    + "FROM profitni_centri  "
                    + "WHERE profitni_centri.profitni_centri_id IN  "
                    + "(SELECT objekti.profitni_centri_id  "
                    + "FROM objekti  "
                    + "WHERE objekti.objekti_id IN  "
                    + "(SELECT * from get_uniq_objekt_dokumenta_transakcije()))) ORDER BY naziv";
        }
        try {
            PreparedStatement ps = Konekcija.uzmiKonekciju().prepareStatement(upit);
            if (!sviSubjekti) {
                ps.setString(1, Konekcija.uzmiKorisnika());
            }
            ResultSet rest = ps.executeQuery();
            // The id and the name are appended in the same loop, so combo index i matches
            // idSubjekt.get(i).
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }
            // With no rows, nothing is selected, and the subject and object ids stay unset.
            if (!idSubjekt.isEmpty()) {
                // Selects index 0 explicitly; selectujSubjekt is still 0 at this point, so the
                // handler does not start a second object load.
                jComboBox1.setSelectedIndex(0);
                izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                selectujSubjekt = 1;

                selectujObjekt = 0;
                // The objects are loaded here directly rather than through the handler.
                // napuniObjekte leaves at least one entry unless its query fails, so index 0
                // exists for the next two lines.
                napuniObjekte(izabranSubjekt);
                jComboBox6.setSelectedIndex(0);
                izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
                selectujObjekt = 1;
            }
        } catch (SQLException ex) {
            // The error is logged; the combo keeps whatever rows were added before the failure.
            Logger.getLogger(LagerListaGrupe.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The timer stops and tab 0 goes back to its placeholder on every path that reaches here,
        // including after a logged SQLException.
        pst.zaustaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, tabela1);
    }
    
    /**
     * GrupaNadgrupa receives the id, name and parent column names of grupeartikala. Later lookups
     * take a node's text and compare it against naziv.
     */
    public void napuniTree() {
        groot = new GrupaNadgrupa("grupe_id", "naziv", "nadgrupa_id", "grupeartikala");
        modelg = new NodeTreeModel(groot);
        jTree1.setModel(modelg);
        TreeSelectionModel tsm = jTree1.getSelectionModel();
        // Single selection makes getSelectionPath return at most one path, and the handlers and
        // stampa methods use its last node.
        tsm.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    }
    

    /**
     * Refills jComboBox6 and idObjekt for subjektId, while the caller sets selectujObjekt around
     * the call. Adding the first item to the empty combo makes it the selected item.
     */
    public void napuniObjekte(int subjektId) {
        jComboBox6.removeAllItems();
        idObjekt.clear();
        String upit;
        // Same rule as for subjects: a count of 0 from brojReferentObjekt for the user picks the
        // query without the user join.
        boolean sviObjekti = OvlascenjaSubjektiObjektiVd.brojReferentObjekt(Konekcija.uzmiKorisnika()) == 0;
        if (sviObjekti) {
            // subjektId is written into the text as an integer, after the same object filter that
            // napuniSubjekte uses.
            upit = "SELECT objekti.objekti_id, objekti.naziv FROM objekti, profitni_centri "
                    + "WHERE objekti.objekti_id IN  (SELECT * FROM  get_uniq_objekt_dokumenta_transakcije()) "
                    + "AND objekti.profitni_centri_id = profitni_centri.profitni_centri_id "
                    + "AND profitni_centri.subjekti_id = " + subjektId + " ORDER BY objekti.naziv";
        } else {
            // The single ? is bound to the user name below; subjektId is written into the text.
            upit = "SELECT objekti.objekti_id, objekti.naziv FROM objekti, referenti_objekti, referenti, profitni_centri "
                    + "WHERE objekti.objekti_id = referenti_objekti.objekti_id "
                    + "AND referenti.referenti_id = referenti_objekti.referenti_id "
                    + "AND referenti.naziv = ? "
                    + "AND objekti.objekti_id IN  (SELECT * FROM  get_uniq_objekt_dokumenta_transakcije()) "
                    + "AND objekti.profitni_centri_id = profitni_centri.profitni_centri_id "
                    + "AND profitni_centri.subjekti_id = " + subjektId + " ORDER BY objekti.naziv";
        }
        try {
            PreparedStatement ps = Konekcija.uzmiKonekciju().prepareStatement(upit);
            if (!sviObjekti) {
                ps.setString(1, Konekcija.uzmiKorisnika());
            }
            ResultSet rest = ps.executeQuery();
            // imaslog becomes 1 on the first row and records whether any object matched.
            int imaslog = 0;
            while (rest.next()) {
                idObjekt.add(rest.getInt("objekti_id"));
                jComboBox6.addItem(rest.getString("naziv"));
                imaslog = 1;
            }
            // When no object matches, one placeholder item with id -1 is added. This keeps index 0
            // valid for the later calls setSelectedIndex(0) and idObjekt.get(...). Id -1 matches no
            // object, so the reports return no rows.
            if (imaslog == 0) {
                idObjekt.add(-1);
                jComboBox6.addItem("Nema Objekata sa Stanjem");
            }
        } catch (SQLException ex) {
            // When the query fails, both lists stay empty because they were just cleared, and no
            // placeholder is added.
            Logger.getLogger(LagerListaGrupe.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    // Kartica
    public String getUpitKartica() {
        // Builds the card query from objektId and krajnjiDatum stored by the last
        // napuniTabeluGrupa, the key from setPrimKey, and pocetniDatum formatted from prvidatum.
        // Before any list is built, objektId is 0 and krajnjiDatum is null, which concatenates as
        // the text null.
        pocetniDatum = SDF.format(prvidatum);

        // The key is wrapped in parentheses and then quoted, so primKeyDetalj 57 becomes the
        // argument '(57)'.
        String grupaArtikals = "(" + primKeyDetalj + ")";

        // For example, objektId 12 and key 57 give kartica_artikal_java(12,'(57)','start','end'),
        // with both dates as dd.MM.yy text and the rows ordered by o_datum.
        upitKartica =
                "SELECT o_transakcije_id as \"Id\","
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
                + "FROM kartica_artikal_java(" + objektId + ",'"
                + grupaArtikals + "','"
                + pocetniDatum + "','"
                + krajnjiDatum + "') ORDER BY o_datum";
        return upitKartica;
    }

    /**
     * Replaces tab 1 with a card table for primKeyDetalj and switches to that tab; the heading
     * reuses zaglavlje from the last list.
     */
    public void prikaziKartica() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        StatusDisplayer.getDefault().setStatusText("Kartica - tabela");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);


        // Twelve flags for the twelve card columns, true at 2, 3, 4, 6, 7 and 10, which by the
        // select order are Opis, Duguje, Potrazuje, Vrednost, Stanje and FinRaz.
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
        // Column 7, Stanje, gets the text 3,4, which are the indexes of Duguje and Potrazuje in
        // this select list.
        razlika[7] = "3,4";

        int[] pozicijaPkey = {99};
        // Unlike the list, no detail class name is given for the card table.
        String[] klasaDetalj = {""};
        iztTabelaKartica = new IzvestajiTabela(getUpitKartica(), zaglavlje, LagerListaGrupe.class, this, zbir, razlika, pozicijaPkey, klasaDetalj);
        // The title shows the key the card was built for.
        jTabbedPane1.setTitleAt(1, "K-Kartica [" + primKeyDetalj + "]");
        jTabbedPane1.setComponentAt(1, iztTabelaKartica);

        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");

    }

    // Detalj
    public String getUpitDetalj() {
        // Selects all 38 detail columns of detalj_dokumenta_transakcije_java, with primKeyDetalj
        // written into the call as an integer; the text is also kept in upitDetalj.
        upitDetalj =
                "SELECT o_transakcije_id as \"Id Transakcije\","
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
     * Only stores the key; tabs change only when prikaziKartica or prikaziDetalj is called
     * afterwards.
     */
    public void setPrimKey(int primKey) {
        primKeyDetalj = primKey;
    }

    /**
     * Replaces tab 2 with an IzvestajiDetalj built from getUpitDetalj; the title and the tab
     * switch happen before the query runs.
     */
    public void prikaziDetalj() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(2, pst.getPoruka());

        jTabbedPane1.setTitleAt(2, "Detalj [" + primKeyDetalj + "]");
        jTabbedPane1.setSelectedIndex(2);
        iztDetalj = new IzvestajiDetalj(getUpitDetalj(), zaglavlje, LagerListaGrupe.class, this);
        jTabbedPane1.setComponentAt(2, iztDetalj);
        pst.zaustaviTimer();
    }

    // Print iReport
    public void stampa() {
        // Prints the report from LagerListaGrupe.jrxml for the current subject, object, jComboBox3
        // index, tree group and date, and hands the filled print to PogledStampaJasper. stampa1,
        // stampa2 and stampa3 repeat these steps and differ only in the template path.
        try {
            NumberFormat format = NumberFormat.getNumberInstance();
            // Two minimum integer digits pad the clock: 75,000 ms elapsed gives minutes 1 and
            // seconds 15, shown as 01:15.
            format .setMinimumIntegerDigits(2);
            final long start= System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
            // A Swing Timer runs its listener on the event thread once a second, and the zero
            // initial delay shows 00:00 at once.
            final Timer tim = new Timer(1000, new ActionListener(){
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp-start)/(1000 * 60));
                    int seconds =(int) ((temp-start)%(1000*60)/1000);
                    jLabelVremeKonta.setText(format.format(minutes)+":"+format.format(seconds)) ;
                }
            });
            tim.setInitialDelay(0);
            tim.start();

            // Stampa
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/LagerListaGrupe.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                // A parse failure is only logged, and drugidatum then keeps its value from an
                // earlier print, or null before the first successful parse.
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(LagerListaGrupe.class
                        .getName()).log(Level.SEVERE, null, ex);
            }
            // Same name lookup as the tree handler, except that an unmatched name falls back to
            // group 0 here.
            TreePath tp = jTree1.getSelectionPath();
            int idGrupaStampa;
            String nazivGrupaStampa;
            if (tp != null) {
                String nazivGrupe = tp.getLastPathComponent().toString();
                String query = "SELECT grupe_id, naziv,nadgrupa_id FROM grupeartikala WHERE naziv = ?";
                PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                statement.setString(1, nazivGrupe);
                ResultSet results = statement.executeQuery();
                if (results.next()) {
                    idGrupaStampa = results.getInt("grupe_id");
                } else {
                    idGrupaStampa = 0;
                }

            // TreePath.toString gives the whole path in brackets, such as [A, B], so the report
            // heading shows the full path rather than only the last node.
            nazivGrupaStampa = tp.toString();
            } else {
                // Sve grupe
                idGrupaStampa = 0;
                nazivGrupaStampa = "Sve Grupe";
            }
            // The template looks up its parameters by these names: ids for subjekt, objekt and
            // grupa, the jComboBox3 index as vrsta, a Date as drugidatum, and display texts for
            // the headings.
            Map<String, Object> params = new HashMap<String, Object>();
            // The ids come through the combo indexes; with an empty subject combo the index is -1
            // and get throws IndexOutOfBoundsException.
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("vrsta", jComboBox3.getSelectedIndex());
            params.put("grupa", idGrupaStampa);
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("objektnaziv", jComboBox6.getSelectedItem());
            params.put("vrstanaziv", jComboBox3.getSelectedItem());
            params.put("grupanaziv", nazivGrupaStampa);
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            // The report runs its own query over the connection returned by
            // Konekcija.uzmiKonekciju.
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa((new JRViewer(jasperPrint)), "Štampa dokumenta...");
            // Stops the clock once the viewer has been handed the print.
            tim.stop();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    public void stampa1() {
        // Same steps as stampa, using the template LagerListaSkracenoGrupe.jrxml.
        try {
            NumberFormat format = NumberFormat.getNumberInstance();
            format .setMinimumIntegerDigits(2);
            // The start time is captured before the timer starts, so the clock counts compile and
            // fill time together.
            final long start= System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
            final Timer tim = new Timer(1000, new ActionListener(){
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp-start)/(1000 * 60));
                    int seconds =(int) ((temp-start)%(1000*60)/1000);
                    jLabelVremeKonta.setText(format.format(minutes)+":"+format.format(seconds)) ;
                }
            });
            tim.setInitialDelay(0);
            tim.start();
            // Stampa
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/LagerListaSkracenoGrupe.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                // The field text is parsed with a fresh dd.MM.yy format, separate from the shared
                // SDF field.
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(LagerListaGrupe.class
                        .getName()).log(Level.SEVERE, null, ex);
            }
            TreePath tp = jTree1.getSelectionPath();
            int idGrupaStampa;
            String nazivGrupaStampa;
            if (tp != null) {
                String nazivGrupe = tp.getLastPathComponent().toString();
                String query = "SELECT grupe_id, naziv,nadgrupa_id FROM grupeartikala WHERE naziv = ?";
                PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                statement.setString(1, nazivGrupe);
                ResultSet results = statement.executeQuery();
                if (results.next()) {
                    idGrupaStampa = results.getInt("grupe_id");
                } else {
                    idGrupaStampa = 0;
                }

            // The group text sent to the report is the full bracketed path of the selected node.
            nazivGrupaStampa = tp.toString();
            } else {
                // Sve grupe
                idGrupaStampa = 0;
                nazivGrupaStampa = "Sve Grupe";
            }
            Map<String, Object> params = new HashMap<String, Object>();
            // The subject and object ids must be aligned with their combos for these lookups to
            // pick the shown names' ids.
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("vrsta", jComboBox3.getSelectedIndex());
            params.put("grupa", idGrupaStampa);
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("objektnaziv", jComboBox6.getSelectedItem());
            params.put("vrstanaziv", jComboBox3.getSelectedItem());
            params.put("grupanaziv", nazivGrupaStampa);
            // Compiling the template on each call means edits to the jrxml file show up on the
            // next print.
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa((new JRViewer(jasperPrint)), "Štampa dokumenta...");
            tim.stop();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    public void stampa2() {
        // Same steps as stampa, using the template LagerListaGrupeBy.jrxml.
        try {
            NumberFormat format = NumberFormat.getNumberInstance();
            format .setMinimumIntegerDigits(2);
            final long start= System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
            final Timer tim = new Timer(1000, new ActionListener(){
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp-start)/(1000 * 60));
                    int seconds =(int) ((temp-start)%(1000*60)/1000);
                    jLabelVremeKonta.setText(format.format(minutes)+":"+format.format(seconds)) ;
                }
            });
            tim.setInitialDelay(0);
            tim.start();

            // Stampa
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/LagerListaGrupeBy.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                // drugidatum is a field, so a value parsed here also becomes the fallback for
                // later prints.
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(LagerListaGrupe.class
                        .getName()).log(Level.SEVERE, null, ex);
            }

            TreePath tp = jTree1.getSelectionPath();
            int idGrupaStampa;
            String nazivGrupaStampa;
            if (tp != null) {
                String nazivGrupe = tp.getLastPathComponent().toString();
                String query = "SELECT grupe_id, naziv,nadgrupa_id FROM grupeartikala WHERE naziv = ?";
                PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                statement.setString(1, nazivGrupe);
                ResultSet results = statement.executeQuery();
                if (results.next()) {
                    idGrupaStampa = results.getInt("grupe_id");
                } else {
                    idGrupaStampa = 0;
                }

            // With no selection, the report gets group 0 and the text Sve Grupe instead.
            nazivGrupaStampa = tp.toString();

            } else {
                // Sve grupe
                idGrupaStampa = 0;
                nazivGrupaStampa = "Sve Grupe";
            }
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("vrsta", jComboBox3.getSelectedIndex());
            params.put("grupa", idGrupaStampa);
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("objektnaziv", jComboBox6.getSelectedItem());
            params.put("vrstanaziv", jComboBox3.getSelectedItem());
            params.put("grupanaziv", nazivGrupaStampa);
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            // Filling runs on this worker thread, so the event thread keeps updating the clock
            // label.
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa((new JRViewer(jasperPrint)), "Štampa dokumenta...");
            tim.stop();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    public void stampa3() {
        // Same steps as stampa, using the template LagerListaSkracenoGrupeBy.jrxml.
        try {
            NumberFormat format = NumberFormat.getNumberInstance();
            format .setMinimumIntegerDigits(2);
            final long start= System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
            final Timer tim = new Timer(1000, new ActionListener(){
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp-start)/(1000 * 60));
                    int seconds =(int) ((temp-start)%(1000*60)/1000);
                    jLabelVremeKonta.setText(format.format(minutes)+":"+format.format(seconds)) ;
                }
            });
            tim.setInitialDelay(0);
            tim.start();

            // Stampa
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/LagerListaSkracenoGrupeBy.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(LagerListaGrupe.class
                        .getName()).log(Level.SEVERE, null, ex);
            }

            
            TreePath tp = jTree1.getSelectionPath();
            int idGrupaStampa;
            String nazivGrupaStampa;
            if (tp != null) {
                String nazivGrupe = tp.getLastPathComponent().toString();
                String query = "SELECT grupe_id, naziv,nadgrupa_id FROM grupeartikala WHERE naziv = ?";
                PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                statement.setString(1, nazivGrupe);
                ResultSet results = statement.executeQuery();
                // The group id comes from the first matching grupeartikala row; an unmatched name
                // becomes 0.
                if (results.next()) {
                    idGrupaStampa = results.getInt("grupe_id");
                } else {
                    idGrupaStampa = 0;
                }

            nazivGrupaStampa = tp.toString();

            } else {
                // Sve grupe
                idGrupaStampa = 0;
                nazivGrupaStampa = "Sve Grupe";
            }
            Map<String, Object> params = new HashMap<String, Object>();
            // The same parameter map as the other three print methods, so the templates share
            // parameter names.
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("vrsta", jComboBox3.getSelectedIndex());
            params.put("grupa", idGrupaStampa);
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("objektnaziv", jComboBox6.getSelectedItem());
            params.put("vrstanaziv", jComboBox3.getSelectedItem());
            params.put("grupanaziv", nazivGrupaStampa);
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa((new JRViewer(jasperPrint)), "Štampa dokumenta...");
            tim.stop();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    /**
     * jComboBox1 holds subject names, jComboBox6 object names and jComboBox3 the four filter
     * items; the fields are declared raw while initComponents assigns JComboBox<String> instances.
     */
    private JComboBox jComboBox1;
    private JComboBox jComboBox3;
    private JComboBox jComboBox6;
    /**
     * Holds the end date text used by the lists, the card queries through krajnjiDatum, and the
     * reports through drugidatum.
     */
    private JFormattedTextField jFormattedTextField2;
    /**
     * Shows the elapsed mm:ss of the print in progress, in red once a print has started.
     */
    private JLabel jLabelVremeKonta;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    /**
     * Tab indexes 0, 1 and 2 hold the list, the card and the detail.
     */
    private JTabbedPane jTabbedPane1;
    /**
     * The article group tree built by napuniTree; its selection picks the group for right clicks
     * and prints.
     */
    private JTree jTree1;
    // End of variables declaration//GEN-END:variables
}
