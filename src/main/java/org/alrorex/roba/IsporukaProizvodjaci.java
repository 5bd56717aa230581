/*
 * Builds a Swing panel for viewing deliveries by manufacturer. The user picks a subject in
 * jComboBox1, one of that subject's objects in jComboBox6, a stock-state filter in jComboBox2 and
 * a manufacturer node in jTree1. From these the panel either shows a table built on the database
 * function isporuka_proizvodjac in one of two tabs, or fills a JasperReports template and shows it
 * in a viewer. Construction builds the components and the tree, then loads subjects on a
 * background thread; napuniSubjekte then calls napuniObjekte for the first subject. Each query
 * turns a combo's selected index into an id through the parallel lists idSubjekt and idObjekt, so
 * a combo and its list must be filled together and in the same order. Each button and tree handler
 * starts its own Thread under a NetBeans progress handle.
 */
package org.alrorex.roba;

import com.jidesoft.swing.SearchableUtils;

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
import java.sql.Statement;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.fill.JRGzipVirtualizer;
import net.sf.jasperreports.view.JRViewer;

import org.alrorex.api.GrupaNadgrupa;
import org.alrorex.api.Konekcija;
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

public class IsporukaProizvodjaci extends JPanel {

    /**
     * Replaced each time napuniTabelu or napuniTabeluGrupa builds a table; it holds whichever
     * table was built last, in either tab.
     */
    IzvestajiTabela iztTabela;
    IzvestajiTabela iztTabelaKartica;
    IzvestajiDetalj iztDetalj;
    private String zaglavlje;
    /**
     * Gate for the jComboBox1 listener: 0 while the subject list is being rebuilt, 1 once it is
     * filled. The listener reacts only at 1, so the removeAllItems and addItem calls made during a
     * reload do not start extra object reloads.
     */
    private int selectujSubjekt = 0;
    /**
     * Id of the subject whose objects are currently listed in jComboBox6.
     */
    private int izabranSubjekt = 0;
    private String upitDetalj;
    private String upitKartica;
    private int primKeyDetalj;
    /**
     * subjektId and objektId are overwritten from the selected combo indices on every table load.
     * An objektId of 0 comes from the first jComboBox6 entry, which is "Svi Objekti".
     */
    private int subjektId;
    private int objektId;
    public Rectangle bounds;
    /**
     * Parallel to the items of jComboBox1: entry i is the database id of combo item i.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    /**
     * Parallel to the items of jComboBox6. After each napuniObjekte, index 0 holds 0 for the "Svi
     * Objekti" entry.
     */
    private ArrayList<Integer> idObjekt = new ArrayList<Integer>();
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    static int counter = 0;
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    private int primKeyArtikal;
    private DefaultTreeModel model;
    private PretragaNode root;
    private DefaultTreeModel modelg;
    private GrupaNadgrupa groot;
    /**
     * These four labels are added to jComboBox2 in this order. Only the selected index (0 to 3)
     * reaches the database function and the reports, never the text.
     */
    private static final String SVA = "Sva Stanja";
    private static final String RAZLICITO = "Razlicita od nule";
    private static final String VECE = "Vece od nule";
    private static final String MANJE = "Manje od nule";
    /**
     * Placeholder texts shown in the two tabs until a table is loaded. tabela1 is also put back
     * into tab 0 after every subject reload.
     */
    String praznostr1 = "Ovde će biti prikazan\nIsporuka za sve proizvođače\nklikom na dugme tabela\n- - - - - - - - -\n";
    String praznostr2 = "Ovde će biti prikazan\nIsporuka za odabrane proizvođače\nizborom grupe i klikom na desni taster miša\n- - - - - - - - -\n";
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JComboBox jComboBox1;
    private JComboBox jComboBox2;
    private JComboBox jComboBox6;
    private JLabel jLabelVremeKonta;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JTabbedPane jTabbedPane1;
    private JTextField jTextField1;
    private JTree jTree1;

    /**
     * Subjects arrive later from a background thread, so the combos can still be empty when the
     * constructor returns.
     */
    public IsporukaProizvodjaci() {

        this.jBinit();
    }

    private void jBinit() {

        // Enter is added to the forward focus traversal keys, so it moves focus the way Tab does.
        // A copy of the current set is edited and then set back.
        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);
        initComponents();

        // The tree model is set before any handler can read jTree1's selection.
        this.napuniTree();

        // Installs JIDE searchable support, so typing while a combo has focus moves to a matching
        // item.
        SearchableUtils.installSearchable(jComboBox1);
        SearchableUtils.installSearchable(jComboBox6);
        SearchableUtils.installSearchable(jComboBox2);

        // The order of these addItem calls fixes the index-to-filter mapping passed on as vrsta
        // and as the report parameter "odluka".
        jComboBox2.removeAllItems();
        jComboBox2.addItem(SVA);
        jComboBox2.addItem(RAZLICITO);
        jComboBox2.addItem(VECE);
        jComboBox2.addItem(MANJE);

        // Tabs 0 and 1 must exist before napuniSubjekte runs, because it and the table loaders
        // address tabs by these indices. The thread that calls it is started only further down.
        jTabbedPane1.addTab("1.Sve proizvođači", this.tabela1);
        jTabbedPane1.addTab("2.Odabrani proizvođači", this.tabela2);

        // Loading subjects runs off the constructing thread, so the panel can be shown while the
        // query is still running.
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
                napuniSubjekte();
                p.finish();
            }
        };

        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Creates the components, wires their listeners to the private handlers below and lays them
     * out with a GroupLayout inside jPanel1.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jComboBox1 = new JComboBox<>();
        jComboBox6 = new JComboBox<>();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jTabbedPane1 = new JTabbedPane();
        jScrollPane1 = new JScrollPane();
        jTree1 = new JTree();
        jTextField1 = new JTextField();
        jComboBox2 = new JComboBox<>();
        jButton3 = new JButton();
        jLabelVremeKonta = new JLabel();
        jButton4 = new JButton();
        jButton5 = new JButton();

        //======== this ========
        setLayout(new BoxLayout(IsporukaProizvodjaci.this, BoxLayout.LINE_AXIS));

        // Forwards every item event to jComboBox1ItemStateChanged, which filters for SELECTED
        // events itself.
        jComboBox1.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        jButton1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        // The button text does not follow the field number: jButton1 "1" loads tab 0, jButton2 "1"
        // calls stampa(0), jButton3 "2" calls stampa(1), jButton5 "3" and jButton4 "4" both call
        // stampa1(0).
        jButton1.setText("1");
        jButton1.setToolTipText("<html>Tabela svi<br>\nproizvođači, odabran<br>\nobjekat</html>");
        jButton1.setMargin(new Insets(0, 0, 0, 0));
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif")));
        jButton2.setText("1");
        jButton2.setToolTipText("<html>Odabran objekat<br>\ni proizvođač<br>\nŠtampani dokument<html>");
        jButton2.setMargin(new Insets(0, 0, 0, 0));
        jButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                stampaLista(evt);
            }
        });

        // Clicks on the tree are handled in JTree1MouseClicked, which reacts only to the third
        // mouse button.
        jTree1.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                JTree1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jTree1);

        jButton3.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif")));
        jButton3.setText("2");
        jButton3.setToolTipText("<html>Svi proizvođači<br>\nodabran objekat<br>\nŠtampani dokument<html>");
        jButton3.setMargin(new Insets(0, 0, 0, 0));
        jButton3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton3stampaLista(evt);
            }
        });

        jButton4.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif")));
        jButton4.setText("4");
        jButton4.setToolTipText("<html>Svi proizvođači<br>\nŠtampani dokument<html>");
        jButton4.setMargin(new Insets(0, 0, 0, 0));
        jButton4.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton4stampaLista(evt);
            }
        });

        jButton5.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif")));
        jButton5.setText("3");
        jButton5.setToolTipText("<html>Odabran<br>\nproizvođač<br>\nŠtampani dokument<html>");
        jButton5.setMargin(new Insets(0, 0, 0, 0));
        jButton5.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton5stampaLista(evt);
            }
        });

        // Top row holds the three combos, the five buttons and the elapsed-time label. Below it,
        // the tree sits over jTextField1 on the left and the tabbed pane fills the remaining
        // width.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup()
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel1Layout.createParallelGroup()
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, 218, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, 229, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jButton1)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jButton2)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jButton3)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jButton5)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jButton4)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jLabelVremeKonta))
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 643, Short.MAX_VALUE)))
                    .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup()
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addComponent(jButton1)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jButton3)
                            .addComponent(jLabelVremeKonta)
                            .addComponent(jButton2)
                            .addComponent(jButton4)
                            .addComponent(jButton5)))
                    .addGap(0, 0, 0)
                    .addGroup(jPanel1Layout.createParallelGroup()
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 281, Short.MAX_VALUE)
                            .addGap(0, 0, 0)
                            .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 301, Short.MAX_VALUE))
                    .addGap(0, 0, 0))
        );
        // jPanel1 is the only child of this panel's horizontal BoxLayout.
        add(jPanel1);
    }

    /**
     * Runs napuniTabelu on a new thread. An SQLException is logged at SEVERE, and the progress
     * handle is then finished.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {

                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Isporuka, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Isporuka grupe...");
                try {
                    napuniTabelu();
                } catch (SQLException ex) {
                    Logger.getLogger(IsporukaProizvodjaci.class.getName()).log(Level.SEVERE, null, ex);
                }

                p.finish();
            }
        };

        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Prints the report for the selected subject and object. Because it passes 0, stampa also
     * takes the manufacturer from the tree selection.
     */
    private void stampaLista(ActionEvent evt) {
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
                stampa(0);

                p.finish();
            }
        };

        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Only SELECTED events count. Changing the selection also fires a DESELECTED event for the old
     * item, and ignoring it means one change gives one reload.
     */
    private void jComboBox1ItemStateChanged(ItemEvent evt) {
        if (this.selectujSubjekt == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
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

                    // While napuniObjekte runs, tab 0 shows the component returned by
                    // pst.getPoruka(). Afterwards the tabela1 placeholder is put back, so any
                    // table already in tab 0 is dropped on each subject change.
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());

                    jTabbedPane1.setSelectedIndex(0);

                    // Converts the combo index to the subject id through the parallel list; for
                    // example, index 3 reads idSubjekt.get(3).
                    izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());

                    napuniObjekte(izabranSubjekt);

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
     * Acts on the tree's current selection path, not on the point that was clicked. With no
     * selection, nothing is queried.
     */
    private void JTree1MouseClicked(MouseEvent evt) {
        if (evt.getButton() == MouseEvent.BUTTON3) {
            Runnable run = new Runnable() {

                public void run() {

                    Cancellable clb = new Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Isporuka proizvodači, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Isporuka proizvodači...");

                    try {
                        TreePath tp = jTree1.getSelectionPath();
                        if (tp != null) {
                            // The node's display text is matched against
                            // artikli_proizvodjaci.naziv. If no row matches, no table is loaded
                            // and jTextField1 keeps the plain name. If several rows match, the
                            // first one returned is used.
                            String nazivGrupe = tp.getLastPathComponent().toString();
                            jTextField1.setText(tp.getLastPathComponent().toString());
                            String query = "SELECT proizvodjaci_id, naziv,nadpro FROM artikli_proizvodjaci WHERE naziv = ?";
                            PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                            statement.setString(1, nazivGrupe);
                            ResultSet results = statement.executeQuery();

                            if (results.next()) {
                                // On a match, the field's text is replaced by the id, and tab 1 is
                                // filled for that manufacturer.
                                jTextField1.setText("id_proizv: " + results.getString("proizvodjaci_id"));
                                int idGrupa = results.getInt("proizvodjaci_id");
                                napuniTabeluGrupa(idGrupa);
                            }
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
    }

    /**
     * Passes 1, so stampa skips the tree and prints with group id 0 and the name "Svi
     * Proizvodjači".
     */
    private void jButton3stampaLista(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {

                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Odabran proizvođač, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Odabran proizvođač...");
                stampa(1);

                p.finish();
            }
        };

        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Prints the subject-wide report, which takes no object parameter. The tree selection is used
     * because the argument is 0.
     */
    private void jButton4stampaLista(ActionEvent evt) {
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
                stampa1(0);

                p.finish();
            }
        };

        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Same call as jButton4's handler, stampa1(0).
     */
    private void jButton5stampaLista(ActionEvent evt) {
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
                stampa1(0);

                p.finish();
            }
        };

        Thread t = new Thread(run);
        t.start();

    }

    /**
     * Fills tab 0 with the rows for every manufacturer. The tab first shows pst.getPoruka() while
     * the table is built. The database function gets (subject id, object id, 0, filter index). For
     * example, subject id 17, the "Svi Objekti" entry and the "Vece od nule" filter give
     * isporuka_proizvodjac(17,0,0,2).
     */
    public void napuniTabelu() throws SQLException {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "Svi proizvođači [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());

        jTabbedPane1.setSelectedIndex(0);

        String query = "";
        // Both ids come from the selected indices through the parallel lists, so the combos must
        // not be refilled while this runs.
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        Boolean zbir[];
        String razlika[];
        int vrsta = jComboBox2.getSelectedIndex();

        // With all objects (id 0), a Skladište column is added, giving 8 columns. A single object
        // gives 7 columns without it.
        if (objektId == 0) {
            query = "SELECT l_artikal_id as \"Id\", l_sifra_artikla   as \"Sifra\", l_naziv_artikla   as \"Naziv\", l_jed_mere        as \"Jmer\", l_naziv_objekta   as \"Skladište\", l_poruceno        as \"Poručeno\", l_isporuceno      as \"Isporučeno\", l_zaliha          as \"ZaIsporuku\" FROM isporuka_proizvodjac(" + subjektId + "," + objektId + "," + 0 + "," + vrsta + ") ORDER BY l_naziv_artikla";
            // zbir and razlika each hold one entry per SELECT column, in column order. Here flags
            // 4 to 7 (Skladište, Poručeno, Isporučeno, ZaIsporuku) are set.
            zbir = new Boolean[8];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            }
            zbir[4] = true;
            zbir[5] = true;
            zbir[6] = true;
            zbir[7] = true;
            razlika = new String[8];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            }
        } else {
            query = "SELECT l_artikal_id as \"Id\", l_sifra_artikla   as \"Sifra\", l_naziv_artikla   as \"Naziv\", l_jed_mere        as \"Jmer\", l_poruceno        as \"Poručeno\", l_isporuceno      as \"Isporučeno\", l_zaliha          as \"ZaIsporuku\" FROM isporuka_proizvodjac(" + subjektId + "," + objektId + "," + 0 + "," + vrsta + ") ORDER BY l_naziv_artikla";
            zbir = new Boolean[7];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            }
            // In the 7-column layout, flags 2, 4, 5 and 6 are set: Naziv, Poručeno, Isporučeno and
            // ZaIsporuku.
            zbir[2] = true;
            zbir[4] = true;
            zbir[5] = true;
            zbir[6] = true;
            razlika = new String[7];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            }
        }
        zaglavlje = "Lager " + jComboBox1.getSelectedItem().toString();
        // Column 0 (Id) is given as the key position, paired with the one detail class name in
        // klasaDetalj.
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        iztTabela = new IzvestajiTabela(query, zaglavlje, IsporukaProizvodjaci.class, IsporukaProizvodjaci.this, zbir, razlika, pozicijaPkey, klasaDetalj);

        // The finished table replaces the component from pst.getPoruka() in tab 0, and the timer
        // is then stopped.
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Fills tab 1 for the manufacturer id found from the tree. The function gets that id as its
     * third argument instead of 0. For example, subject 17, object 5, manufacturer 42 and filter 0
     * give isporuka_proizvodjac(17,5,42,0).
     */
    public void napuniTabeluGrupa(int idGrupe) throws SQLException {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // The tab title shows the selected object's text, not the manufacturer's name.
        jTabbedPane1.setTitleAt(1, "Odabran proizviđač [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());

        jTabbedPane1.setSelectedIndex(1);

        String query = "";
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        Boolean zbir[];
        String razlika[];
        int vrsta = jComboBox2.getSelectedIndex();

        // Both branches select the same 8 columns, including Skladište. The branches differ only
        // in whether flag 2 is also set.
        if (objektId == 0) {
            query = "SELECT l_artikal_id as \"Id\", l_sifra_artikla   as \"Sifra\", l_naziv_artikla   as \"Naziv\", l_jed_mere        as \"Jmer\", l_naziv_objekta   as \"Skladište\", l_poruceno        as \"Poručeno\", l_isporuceno      as \"Isporučeno\", l_zaliha          as \"ZaIsporuku\" FROM isporuka_proizvodjac(" + subjektId + "," + objektId + "," + idGrupe + "," + vrsta + ") ORDER BY l_naziv_artikla";
            zbir = new Boolean[8];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            }
            zbir[4] = true;
            zbir[5] = true;
            zbir[6] = true;
            zbir[7] = true;
            razlika = new String[8];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            }
        } else {
            query = "SELECT l_artikal_id as \"Id\", l_sifra_artikla   as \"Sifra\", l_naziv_artikla   as \"Naziv\", l_jed_mere        as \"Jmer\", l_naziv_objekta   as \"Skladište\", l_poruceno        as \"Poručeno\", l_isporuceno      as \"Isporučeno\", l_zaliha          as \"ZaIsporuku\" FROM isporuka_proizvodjac(" + subjektId + "," + objektId + "," + idGrupe + "," + vrsta + ") ORDER BY l_naziv_artikla";
            zbir = new Boolean[8];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            }
            zbir[2] = true;
            zbir[4] = true;
            zbir[5] = true;
            zbir[6] = true;
            zbir[7] = true;
            razlika = new String[8];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            }
        }
        zaglavlje = "Lager " + jComboBox1.getSelectedItem().toString();
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};

        iztTabela = new IzvestajiTabela(query, zaglavlje, IsporukaProizvodjaci.class, IsporukaProizvodjaci.this, zbir, razlika, pozicijaPkey, klasaDetalj);

        // As in napuniTabelu, the table replaces the component from pst.getPoruka(), here in tab
        // 1.
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * GrupaNadgrupa is given the id column, the name column, the parent column nadpro and the
     * table artikli_proizvodjaci, and NodeTreeModel wraps it for jTree1.
     */
    public void napuniTree() {
        // Creates a new root node
        this.groot = new GrupaNadgrupa("proizvodjaci_id", "naziv", "nadpro", "artikli_proizvodjaci");
        this.modelg = new NodeTreeModel(this.groot);

        this.jTree1.setModel(modelg);
        TreeSelectionModel tsm = jTree1.getSelectionModel();
        // Single selection makes getSelectionPath return the one node that the right-click handler
        // and the print methods look up.
        tsm.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

    }

    /**
     * Rebuilds the subject combo and its id list, then loads the objects of the first subject. Tab
     * 0 shows pst.getPoruka() until it finishes and then gets the tabela1 placeholder back.
     */
    public void napuniSubjekte() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());

        // The listener is disabled before removeAllItems and addItem fire item events.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        // Lists only subjects that, through profitni_centri, own at least one object that appears
        // in dokumenta_isporuka_tran, sorted by short name.
        String upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, subjekti.subjekti_sifra as sifra, subjekti.mesto  "
                + "FROM subjekti  WHERE subjekti.subjekti_id IN  (SELECT profitni_centri.subjekti_id  FROM profitni_centri  WHERE "
                + "profitni_centri.profitni_centri_id IN  (SELECT objekti.profitni_centri_id  FROM objekti  WHERE objekti.objekti_id IN  "
                + "(SELECT distinct dokumenta_isporuka_tran.objekti_id from dokumenta_isporuka_tran))) ORDER BY naziv";
        try {
            Statement stmt = Konekcija.uzmiKonekciju().createStatement();
            ResultSet rest = stmt.executeQuery(upit);
            while (rest.next()) {
                // The id and the name are added in the same row step, which keeps idSubjekt
                // index-aligned with the combo items.
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }

            // Selecting index 0 while the gate is still 0 does not start the listener's reload.
            // The gate opens only afterwards, and objects are then loaded directly on this thread.
            jComboBox1.setSelectedIndex(0);
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            selectujSubjekt = 1;
            napuniObjekte(izabranSubjekt);
            // Index 0 of jComboBox6 is the "Svi Objekti" entry added by napuniObjekte.
            jComboBox6.setSelectedIndex(0);
        } catch (SQLException ex) {
            Logger.getLogger(IsporukaProizvodjaci.class.getName()).log(Level.SEVERE, null, ex);
        }
        pst.zaustaviTimer();

        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, tabela1);

    }

    /**
     * Called both from the initial load and from the subject listener's thread. Synchronizing on
     * this panel stops two calls from interleaving their clear and fill of idObjekt and
     * jComboBox6.
     */
    public synchronized void napuniObjekte(int subjektId) {
        idObjekt.clear();
        jComboBox6.removeAllItems();
        // The first entry stands for all objects, with id 0, which the queries read as no object
        // filter.
        idObjekt.add(0);
        jComboBox6.addItem("Svi Objekti");

        // Lists the subject's objects that appear in dokumenta_isporuka_tran, ordered by object
        // code.
        String upit = "SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv FROM objekti, profitni_centri WHERE objekti.objekti_id IN  (SELECT objekti_id FROM  dokumenta_isporuka_tran) AND objekti.profitni_centri_id = profitni_centri.profitni_centri_id AND profitni_centri.subjekti_id = " + subjektId + " ORDER BY objekti.objekti_sifra";
        String objektSifra;
        try {
            Statement stmt = Konekcija.uzmiKonekciju().createStatement();
            ResultSet rest = stmt.executeQuery(upit);
            boolean imaslog = false;
            while (rest.next()) {
                idObjekt.add(rest.getInt("objekti_id"));
                objektSifra = rest.getString("objekti_sifra");
                // Item text is code, a dash, then name; for example, code "01" and name "Magacin"
                // give "01-Magacin".
                objektSifra = objektSifra.concat("-").concat(rest.getString("naziv"));
                jComboBox6.addItem(objektSifra);
                imaslog = true;
            }
            // With no rows, a second entry with id 0 is added, so choosing it behaves like "Svi
            // Objekti".
            if (imaslog == false) {
                idObjekt.add(0);
                jComboBox6.addItem("Nema Objekata za Pregled");
            }
        } catch (SQLException ex) {
            Logger.getLogger(IsporukaProizvodjaci.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                // Commits on the connection from Konekcija.uzmiKonekciju() whether the query
                // succeeded or failed.
                Konekcija.uzmiKonekciju().commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * Prints the object-level report and shows it in a JRViewer. With odluka 0, the tree's
     * selected manufacturer is looked up; any other value prints for all manufacturers.
     */
    public void stampa(int odluka) {
        try {
            final NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
            // A Swing Timer updates jLabelVremeKonta once a second as mm:ss. The initial delay of
            // 0 makes the first update immediate.
            Timer tim = new Timer(1000, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    final long temp = System.currentTimeMillis();
                    // For example, 125000 ms elapsed gives 125000/60000 = 2 minutes and
                    // (125000%60000)/1000 = 5 seconds. With at least two integer digits, the label
                    // shows "02:05".
                    final int minutes = (int) ((temp - start) / 60000),
                            seconds = (int) (((temp - start) % 60000) / 1000);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();

            // Defaults used when odluka is not 0 or nothing is selected: group id 0 and the name
            // "Svi Proizvodjači".
            int idGrupaStampa = 0;
            String nazivGrupaStampa = "Svi Proizvodjači";
            TreePath tp = jTree1.getSelectionPath();

            if (odluka == 0) {
                if (tp != null) {
                    String nazivGrupe = tp.getLastPathComponent().toString();
                    String query = "SELECT proizvodjaci_id, naziv,nadpro FROM artikli_proizvodjaci WHERE naziv = ?";
                    PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                    statement.setString(1, nazivGrupe);
                    ResultSet results = statement.executeQuery();

                    if (results.next()) {
                        idGrupaStampa = results.getInt("proizvodjaci_id");
                    }
                    // TreePath.toString gives the whole path in brackets, for example "[root,
                    // Group, Maker]". The name is set even when no row matched and the id stays 0.
                    nazivGrupaStampa = tp.toString();
                }

            }
            JRGzipVirtualizer virtualizer = null;
            try {
                virtualizer = new JRGzipVirtualizer(2);

                // The template is read and compiled on every print. The keys put into params must
                // match the parameter names declared in that template.
                InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/IsporukaObjektProizvodjac.jrxml");
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
                params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
                params.put("grupa", idGrupaStampa);
                params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
                params.put("objektnaziv", jComboBox6.getSelectedItem().toString());
                params.put("grupanaziv", nazivGrupaStampa);
                // The "odluka" parameter gets jComboBox2's index (0 to 3), not this method's
                // odluka argument.
                params.put("odluka", jComboBox2.getSelectedIndex());
                params.put("nazivodluka", jComboBox2.getSelectedItem().toString());

                JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);

                // The report runs its own query on the connection from Konekcija.uzmiKonekciju().
                JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
                PogledStampaJasper psj = new PogledStampaJasper();
                psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
                tim.stop();
            } finally {
                if (virtualizer != null) {
                    virtualizer.cleanup();
                }
            }

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            try {
                // The commit runs whether the lookup, compile and fill steps succeeded or failed.
                Konekcija.uzmiKonekciju().commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }

    }

    /**
     * Works like stampa, but fills IsporukaProizvodjac.jrxml and passes only subject, group and
     * filter parameters, with no object id or object name.
     */
    public void stampa1(int odluka) {
        try {
            final NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
            Timer tim = new Timer(1000, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    final long temp = System.currentTimeMillis();
                    final int minutes = (int) ((temp - start) / 60000),
                            seconds = (int) (((temp - start) % 60000) / 1000);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();

            int idGrupaStampa = 0;
            String nazivGrupaStampa = "Svi Proizvodjači";
            TreePath tp = jTree1.getSelectionPath();

            if (odluka == 0) {
                if (tp != null) {
                    String nazivGrupe = tp.getLastPathComponent().toString();
                    String query = "SELECT proizvodjaci_id, naziv,nadpro FROM artikli_proizvodjaci WHERE naziv = ?";
                    PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                    statement.setString(1, nazivGrupe);
                    ResultSet results = statement.executeQuery();

                    if (results.next()) {
                        idGrupaStampa = results.getInt("proizvodjaci_id");
                    }
                    // As in stampa, the printed group name is the full bracketed tree path.
                    nazivGrupaStampa = tp.toString();
                }

            }
            JRGzipVirtualizer virtualizer = null;
            try {
                virtualizer = new JRGzipVirtualizer(2);

                InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/IsporukaProizvodjac.jrxml");
                Map<String, Object> params = new HashMap<String, Object>();
                // The object combo is not read here, so the report covers all of the subject's
                // objects.
                params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
                params.put("grupa", idGrupaStampa);
                params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
                params.put("grupanaziv", nazivGrupaStampa);
                params.put("odluka", jComboBox2.getSelectedIndex());
                params.put("nazivodluka", jComboBox2.getSelectedItem().toString());

                JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);

                JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
                PogledStampaJasper psj = new PogledStampaJasper();
                psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
                tim.stop();
            } finally {
                if (virtualizer != null) {
                    virtualizer.cleanup();
                }
            }

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            try {
                // Commits on the connection from Konekcija.uzmiKonekciju() after the report is
                // shown or an error is printed.
                Konekcija.uzmiKonekciju().commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }

    }
}
