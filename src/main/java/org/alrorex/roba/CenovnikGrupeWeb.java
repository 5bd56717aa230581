/*
 * Shows web price lists for articles in a Swing panel. A subject combo and an object combo choose
 * whose prices are read, a tree of web groups chooses a group, tab 0 lists every group's prices
 * and tab 1 the chosen group's prices, and five buttons fill and show JasperReports documents. The
 * constructor builds the layout and group tree, then a background thread loads the subjects, which
 * selects the first subject and loads its objects. The parallel lists idSubjekt and idObjekt turn
 * combo indexes into database ids for every query and report, and each button, tree or combo
 * action starts its own thread under a NetBeans progress handle.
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
import javax.swing.JOptionPane;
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

public class CenovnikGrupeWeb extends JPanel {

    /**
     * Reassigned by both napuniTabelu and napuniTabeluGrupa, so it holds whichever tab table was
     * built last, not specifically the one in tab 0.
     */
    IzvestajiTabela iztTabela;
    IzvestajiTabela iztTabelaKartica;
    IzvestajiDetalj iztDetalj;
    private String zaglavlje;
    /**
     * Gate for jComboBox1 item events: 0 while napuniSubjekte clears and refills the combo, so the
     * selections that filling fires do not start extra object loads, and 1 once the list is
     * complete, so user changes do start them.
     */
    private int selectujSubjekt = 0;
    /**
     * Id of the subject whose objects fill jComboBox6, taken from idSubjekt at the combo's
     * selected index at startup and on every subject change.
     */
    private int izabranSubjekt = 0;
    private String upitDetalj; // upit za detalj tabelu
    private String upitKartica; // upit za detalj Karticu
    private int primKeyDetalj; // primary key za tabelu Detalj
    private int subjektId, objektId;
    //sirina i visina forme
    public Rectangle bounds;
    /**
     * Holds the subject ids in the same order as the items of jComboBox1, so a combo index is also
     * an index into this list. Each instance of this panel has its own list.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList<>(); // id subjekata
    /**
     * Object ids parallel to the items of jComboBox6. Entry 0 is 0 for "Svi Objekti", and a second
     * 0 is added for "Nema Objekata za Cenovnik" when the subject has no objects, so an id of 0
     * means "no specific object" to the print buttons and the two table loaders.
     */
    private ArrayList<Integer> idObjekt = new ArrayList<>(); // id objekta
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
    private static final String SVA = "Sva Stanja";
    private static final String VECE = "Veće od nule";
    /**
     * Placeholder text shown in tab 0 until a table is loaded; napuniSubjekte and the
     * subject-change thread put tabela1 back into tab 0 after their loading message.
     */
    String praznostr1 = "Ovde će biti prikazan\n"
            + "cenovnik za sve Web grupe\n"
            + "klikom na dugme tabela\n"
            + "- - - - - - - - -\n";
    /**
     * Placeholder text for tab 1, shown until a right-click on a group loads that group's table.
     */
    String praznostr2 = "Ovde će biti prikazan\n"
            + "cenovnik za odabranu Web grupu\n"
            + "izborom grupe i klikom na desni taster miša\n"
            + "- - - - - - - - -\n";
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    private JButton jButton1;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    /**
     * Subject names in the same order as idSubjekt, so getSelectedIndex is also an index into that
     * list.
     */
    private JComboBox jComboBox1;
    /**
     * Object labels formed as "sifra-naziv", in the same order as idObjekt.
     */
    private JComboBox jComboBox6;
    /**
     * Shows elapsed time as mm:ss in red while a print report is being compiled and filled.
     */
    private JLabel jLabelVremeKonta;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JTabbedPane jTabbedPane1;
    private JTextField jTextField1;
    /**
     * Web group tree; a right-click loads the selected group into tab 1, and the print methods
     * read its selection to choose the group passed to the report.
     */
    private JTree jTree1;

    /** Creates new form CenovnikGrupeWeb */
    public CenovnikGrupeWeb() {
        jBint();
    }

    /**
     * The order of steps matters: initComponents must create jTree1 and jTabbedPane1 before
     * napuniTree sets the tree model, and both tabs must exist before the background thread
     * starts, because napuniSubjekte replaces the component at tab index 0.
     */
    private void jBint() {
        pbar = new ProgressMonitor(null, "Otvaranje Tabele",
                "Inicijalizacija . . .", 0, 100);
        // Adds Enter to the forward focus keys so Enter moves focus like Tab; the set is copied
        // into a new HashSet first because the set returned by getFocusTraversalKeys cannot be
        // changed.
        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);
        initComponents();
        napuniTree();
        jTabbedPane1.addTab("1.Sve grupe", tabela1);
        jTabbedPane1.addTab("2.Odabrana grupa", tabela2);
        // Subjects and objects are read from the database on a separate thread so the constructor
        // returns and the panel can be shown while the queries run.
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                // The NetBeans progress handle shows the load in the platform's progress area from
                // start until finish.
                ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Subjekti...");
                // Fills jComboBox1 and, through the first subject, jComboBox6; nothing else in the
                // panel has usable combo selections until this has run.
                napuniSubjekte();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Creates every component, connects each listener to its handler method, and lays out one row
     * of combos, buttons and the time label above the tree, the search field and the tabbed pane.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        jComboBox1 = new JComboBox<>();
        jComboBox6 = new JComboBox<>();
        jButton1 = new JButton();
        jTabbedPane1 = new JTabbedPane();
        jScrollPane1 = new JScrollPane();
        jTree1 = new JTree();
        jTextField1 = new JTextField();
        jButton3 = new JButton();
        jLabelVremeKonta = new JLabel();
        jButton4 = new JButton();
        jButton5 = new JButton();
        jButton6 = new JButton();
        jButton7 = new JButton();
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        // Subject changes reach jComboBox1ItemStateChanged, which itself filters on
        // selectujSubjekt and on the SELECTED state.
        jComboBox1.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });
        // Icons are loaded from the classpath next to this package; ImageIcon throws
        // NullPointerException if getResource finds no such file, so the gif files must ship with
        // the class.
        jButton1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton1.setText("1");
        jButton1.setToolTipText("Tabela Dokumenta");
        jButton1.setMargin(new Insets(0, 0, 0, 0));
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        // Every mouse click on the tree is passed on; JTree1MouseClicked acts only on the right
        // button.
        jTree1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                JTree1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jTree1);
        jButton3.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif")));
        jButton3.setText("1");
        jButton3.setToolTipText("<html>Cenovnik artikala<br>\n"
                + "Štampani dokument<html>");
        jButton3.setMargin(new Insets(0, 0, 0, 0));
        jButton3.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton3stampaLista(evt);
            }
        });
        jLabelVremeKonta.setText("Vreme");
        jButton4.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif")));
        jButton4.setText("2");
        jButton4.setToolTipText("<html>Kompletan Cenovnik<br>\n"
                + "VP Cene<html>");
        jButton4.setMargin(new Insets(0, 0, 0, 0));
        jButton4.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton4stampaLista(evt);
            }
        });
        jButton5.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif")));
        jButton5.setText("3");
        jButton5.setToolTipText("<html>Kompletan Cenovni<br>\n"
                + "MP Cene<html>");
        jButton5.setMargin(new Insets(0, 0, 0, 0));
        jButton5.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton5stampaLista(evt);
            }
        });
        jButton6.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif")));
        jButton6.setText("4");
        jButton6.setToolTipText("<html> Cenovnik za grupu<br>\n"
                + "VP - MP Cene<html>");
        jButton6.setMargin(new Insets(0, 0, 0, 0));
        jButton6.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton6stampaLista(evt);
            }
        });
        jButton7.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif")));
        jButton7.setText("5");
        jButton7.setToolTipText("<html>Cenovnik za grupu<br>\n"
                + "MP Cene<html>");
        jButton7.setMargin(new Insets(0, 0, 0, 0));
        jButton7.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton7stampaLista(evt);
            }
        });
        // jTree1 sits in a scroll pane 148 pixels wide with jTextField1 below it, and the tabbed
        // pane to their right starts at 613 pixels and takes all extra width.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE))
                                        .addGap(0, 0, 0)
                                        .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 613, Short.MAX_VALUE))
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, 218, GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, 0)
                                        .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, 0)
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
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jLabelVremeKonta)))
                        .addGap(0, 0, 0))
                );
        // Vertically the tree starts at 275 pixels and the tabbed pane at 295, and both grow with
        // the panel; the top row keeps its preferred height.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jButton1)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jButton3)
                                        .addComponent(jButton4)
                                        .addComponent(jButton5)
                                        .addComponent(jLabelVremeKonta)
                                        .addComponent(jButton6)
                                        .addComponent(jButton7)))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE)
                                        .addGap(0, 0, 0)
                                        .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 295, Short.MAX_VALUE))
                        .addGap(0, 0, 0))
                );
        // The inner panel is the only child of this BoxLayout panel, so it fills the whole panel.
        add(jPanel1);
    }

    /**
     * Loads tab 0 on a new thread so the database query does not block the Swing event thread; a
     * new thread is started on every click.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            @Override
            public void run() {
                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Cenovnik grupe, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Cenovnik grupe...");
                try {
                    // A failing query is logged and p.finish still runs, so the progress handle is
                    // not left open; tab 0 then keeps the loading message.
                    napuniTabelu();
                } catch (SQLException ex) {
                    Logger.getLogger(CenovnikGrupeWeb.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Reloads the objects of the newly chosen subject on a new thread, once the initial fill has
     * opened the gate.
     */
    private void jComboBox1ItemStateChanged(ItemEvent evt) {
        // ItemListener fires once for the item being deselected and once for the one being
        // selected; acting only on SELECTED loads objects once per change.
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
                    // The timer message replaces tab 0 and that tab is brought to front while the
                    // objects load.
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());
                    jTabbedPane1.setSelectedIndex(0);
                    // The combo index maps to the subject id through idSubjekt; for example index
                    // 2 gives idSubjekt.get(2).
                    izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                    // Clears and refills jComboBox6 and idObjekt for the new subject, so any
                    // object chosen before is lost.
                    napuniObjekte(izabranSubjekt);
                    pst.zaustaviTimer();
                    // Tab 0 returns to the placeholder text, which also drops a table loaded for
                    // the previous subject.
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
     * On a right-button click, looks up the selected group's id by its name and loads that group
     * into tab 1 on a new thread.
     */
    private void JTree1MouseClicked(MouseEvent evt) {
        if (evt.getButton() == MouseEvent.BUTTON3) {
            Runnable run = new Runnable() {

                @Override
                public void run() {
                    Cancellable clb = new Cancellable() {

                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Cenovnik grupe, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Cenovnik grupe...");
                    try {
                        // Nothing happens when no node is selected; the progress handle is still
                        // finished.
                        TreePath tp = jTree1.getSelectionPath(); //Returns TreePath or null if nothing is selected
                        if (tp != null) {
                            String nazivGrupe = tp.getLastPathComponent().toString(); // dobijam naziv grupe
                            // The field shows the group name first and is overwritten with the id
                            // only when the lookup finds a row.
                            jTextField1.setText(tp.getLastPathComponent().toString());
                            // uzimam grupe_web_id iz baze
                            String query = "SELECT grupe_web_id, naziv_web,"
                                    + "nadgrupa_web_id FROM grupeartikala_web WHERE naziv_web = ?";
                            // The id is found by matching the node's display text against
                            // naziv_web; when several groups share a name, only the first row
                            // returned is used.
                            PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                            statement.setString(1, nazivGrupe);
                            ResultSet results = statement.executeQuery();
                            // Without a matching row no table is loaded and tab 1 keeps what it
                            // showed before.
                            if (results.next()) {
                                jTextField1.setText("id_grupe_web: " + results.getString("grupe_web_id"));
                                int idGrupa = results.getInt("grupe_web_id");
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
     * Prints the group price list (template CenovnikCeneCenovnikWeb) on a new thread.
     */
    private void jButton3stampaLista(ActionEvent evt) {
        // Printing needs a specific object: both "Svi Objekti" and "Nema Objekata za Cenovnik" map
        // to id 0 and lead to the message instead. A selection must exist in jComboBox6 for the id
        // lookup.
        if (idObjekt.get(jComboBox6.getSelectedIndex()) != 0) {
            Runnable run = new Runnable() {

                @Override
                public void run() {
                    Cancellable clb = new Cancellable() {

                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Cenovnik grupe, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Cenovnik grupa...");
                    // stampa1 reads the tree selection and combos itself, so the values in use are
                    // those at the moment the thread runs.
                    stampa1();
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        } else {
            // Shown on the calling thread, which is the Swing event thread for a button click.
            JOptionPane.showMessageDialog(null, "Odaberite Objekt");
        }
    }

    /**
     * Same guard and threading as jButton3stampaLista, but runs stampa2 for the complete VP price
     * list.
     */
    private void jButton4stampaLista(ActionEvent evt) {
        if (idObjekt.get(jComboBox6.getSelectedIndex()) != 0) {
            Runnable run = new Runnable() {

                @Override
                public void run() {
                    Cancellable clb = new Cancellable() {

                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Cenovnik grupe, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Cenovnik komplet...");
                    stampa2();
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        } else {
            JOptionPane.showMessageDialog(null, "Odaberite Objekt");
        }
    }

    /**
     * Same guard and threading as jButton3stampaLista, but runs stampa3 for the complete MP price
     * list.
     */
    private void jButton5stampaLista(ActionEvent evt) {
        if (idObjekt.get(jComboBox6.getSelectedIndex()) != 0) {
            Runnable run = new Runnable() {

                @Override
                public void run() {
                    Cancellable clb = new Cancellable() {

                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Cenovnik grupe, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Cenovnik komplet...");
                    stampa3();
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        } else {
            JOptionPane.showMessageDialog(null, "Odaberite Objekt");
        }
    }

    /**
     * Same guard and threading as jButton3stampaLista, but runs stampa4, the group report with VP
     * and MP prices.
     */
    private void jButton6stampaLista(ActionEvent evt) {
        if (idObjekt.get(jComboBox6.getSelectedIndex()) != 0) {
            Runnable run = new Runnable() {

                @Override
                public void run() {
                    Cancellable clb = new Cancellable() {

                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Cenovnik grupe, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Cenovnik komplet...");
                    stampa4();
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        } else {
            JOptionPane.showMessageDialog(null, "Odaberite Objekt");
        }
    }

    /**
     * Same guard and threading as jButton3stampaLista, but runs stampa5, the group report with MP
     * prices.
     */
    private void jButton7stampaLista(ActionEvent evt) {
        if (idObjekt.get(jComboBox6.getSelectedIndex()) != 0) {
            Runnable run = new Runnable() {

                @Override
                public void run() {
                    Cancellable clb = new Cancellable() {

                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Cenovnik grupe, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Cenovnik komplet...");
                    stampa5();
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        } else {
            JOptionPane.showMessageDialog(null, "Odaberite Objekt");
        }
    }

    /**
     * Builds the all-groups price table for the chosen subject and object and puts it in tab 0,
     * showing the timer message in that tab until the table exists. Reads both combos, so
     * napuniSubjekte must have run first.
     */
    public void napuniTabelu() throws SQLException {// puni tabelu
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // The tab title carries the object label, for example "Sve grupe [Svi Objekti]" when no
        // object is chosen.
        jTabbedPane1.setTitleAt(0, "Sve grupe" + " [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        // Both ids are kept in fields, so they stay at the values of the most recent load until
        // the next one.
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        String query;
        Boolean[] zbir;
        String[] razlika;
        // With object id 0 the rows can come from several objects, so the query adds the object
        // name column "Skladište"; with a specific object that column is left out.
        if (objektId == 0) {
            // The ids go straight into the call of the database function; for subject 5 and object
            // 0 the source reads "FROM cenovnik_sve_grupe(5,0)".
            query = "SELECT l_artikal_id         as \"Id\","
                    + " l_sifra_artikla   as \"Sifra\","
                    + " l_naziv_artikla   as \"Naziv\","
                    + " l_jed_mere        as \"Jmer\","
                    + " l_naziv_objekta   as \"Skladište\","
                    + " l_vp_cena         as \"VP Cena\","
                    + " l_mp_cena         as \"MP Cena\","
                    + " l_datumizlaza     as \"Izlaz\""
                    + " FROM cenovnik_sve_grupe" + "(" + subjektId + "," + objektId + ")"
                    + " ORDER BY l_naziv_artikla";
            // One entry per selected column: eight columns (Id, Sifra, Naziv, Jmer, Skladište, VP
            // Cena, MP Cena, Izlaz) here, all false and empty.
            zbir = new Boolean[8];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            }
            razlika = new String[8];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            }
        } else {
            query = "SELECT l_artikal_id         as \"Id\","
                    + " l_sifra_artikla   as \"Sifra\","
                    + " l_naziv_artikla   as \"Naziv\","
                    + " l_jed_mere        as \"Jmer\","
                    + " l_vp_cena         as \"VP Cena\","
                    + " l_mp_cena         as \"MP Cena\","
                    + " l_datumizlaza     as \"Izlaz\""
                    + " FROM cenovnik_sve_grupe" + "(" + subjektId + "," + objektId + ")"
                    + " ORDER BY l_naziv_artikla";
            // Seven entries for the seven columns of the query without "Skladište"; the array
            // sizes must change together with the column list.
            zbir = new Boolean[7];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            }
            razlika = new String[7];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            }
        }
        // Header text on two lines, for example "Cenovnik WEB grupe: <subject>" then "Skladište:
        // <object>".
        zaglavlje = "Cenovnik WEB grupe: " + jComboBox1.getSelectedItem().toString()
                + "\nSkladište: " + jComboBox6.getSelectedItem();
        // Column 0 of the query is l_artikal_id, aliased "Id".
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        // The tab 0 table is given CenovnikGrupeJtable.jrxml, while tab 1 gets
        // CenovnikGrupeJTableNovo.jrxml.
        String jasperFile = "report/templates/roba/CenovnikGrupeJtable.jrxml";
        String xslFile = "xsl/KnjigaPdvUlaz.xls";

        // The new table component is passed this panel and this class along with the query,
        // header, per-column arrays and file paths.
        iztTabela = new IzvestajiTabela(query, zaglavlje,
                CenovnikGrupeWeb.class, this, zbir, razlika, pozicijaPkey, klasaDetalj,
                jasperFile, xslFile);
        // The table replaces the timer message in tab 0; the timer is stopped afterwards.
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Builds the price table for one web group, identified by idGrupe, and puts it in tab 1, with
     * the same flow as napuniTabelu: timer message, ids from the combos, query chosen by object
     * id, then the table replaces the message.
     */
    public void napuniTabeluGrupa(int idGrupe) throws SQLException {// puni tabelu
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(1, "Odabrana grupa" + " [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        String query;
        Boolean[] zbir;
        String[] razlika;
        // The group query adds a "Grupa" column, so the counts are nine columns with "Skladiste"
        // for object id 0 and eight without.
        if (objektId == 0) {
            query = "SELECT l_artikal_id        as \"Id\","
                    + " l_sifra_artikla   as \"Sifra\","
                    + " l_naziv_artikla   as \"Naziv\","
                    + " l_jed_mere        as \"Jmer\","
                    + " l_naziv_objekta   as \"Skladiste\","
                    + " l_vp_cena         as \"VP Cena\","
                    + " l_mp_cena         as \"MP Cena\","
                    + " l_naziv_grupe     as \"Grupa\","
                    + " l_datumizlaza     as \"Izlaz\""
                    + " FROM cenovnik_grupa_web" + "(" + subjektId + "," + objektId + "," + idGrupe + ")"
                    + " ORDER BY l_naziv_artikla";
            // Nine false and empty entries, one per column of the query above.
            zbir = new Boolean[9];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            }
            razlika = new String[9];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            }
        } else {
            query = "SELECT l_artikal_id       as \"Id\","
                    + " l_sifra_artikla   as \"Sifra\","
                    + " l_naziv_artikla   as \"Naziv\","
                    + " l_jed_mere        as \"Jmer\","
                    + " l_vp_cena         as \"VP Cena\","
                    + " l_mp_cena         as \"MP Cena\","
                    + " l_naziv_grupe     as \"Grupa\","
                    + " l_datumizlaza     as \"Izlaz\""
                    + " FROM cenovnik_grupa_web" + "(" + subjektId + "," + objektId + "," + idGrupe + ")"
                    + " ORDER BY l_naziv_artikla";
            // Eight entries for the query without the object name column.
            zbir = new Boolean[8];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            }
            razlika = new String[8];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            }
        }
        zaglavlje = "Cenovnik web: " + jComboBox1.getSelectedItem().toString()
                + "\nSkladište: " + jComboBox6.getSelectedItem();
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/CenovnikGrupeJTableNovo.jrxml";
        String xslFile = "xsl/KnjigaPdvUlaz.xls";

        iztTabela = new IzvestajiTabela(query, zaglavlje,
                CenovnikGrupeWeb.class, this, zbir, razlika, pozicijaPkey, klasaDetalj,
                jasperFile, xslFile);
        // Replaces the timer message in tab 1 with the group's table.
        jTabbedPane1.setComponentAt(1, iztTabela);

        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Builds the group tree from grupeartikala_web, passing the id, name and parent-id column
     * names, and installs it as the model of jTree1.
     */
    public void napuniTree() { // Tree za grupe artikala
        groot = new GrupaNadgrupa("grupe_web_id", "naziv_web", "nadgrupa_web_id",
                "grupeartikala_web");
        modelg = new NodeTreeModel(groot);
        jTree1.setModel(modelg);
        TreeSelectionModel tsm = jTree1.getSelectionModel();
        // Single selection gives the print methods and the right-click handler exactly one
        // selected path, or none.
        tsm.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    }

    /**
     * Refills jComboBox1 and idSubjekt with subjects that own an object found in the transaction
     * documents, then selects the first subject and loads its objects; tab 0 shows the timer
     * message meanwhile and the placeholder text after.
     */
    public void napuniSubjekte() { //jComboBox1
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        // Closing the gate before removeAllItems and addItem stops the selection events they fire
        // from starting object loads.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        // Nested filter: objects from get_uniq_objekt_dokumenta_transakcije(), their profit
        // centres, and the subjects that own those centres, sorted by short name.
        String upit = new StringBuilder().append("SELECT subjekti.subjekti_id,").append(" subjekti.kratak_naziv as naziv,").append(" subjekti.subjekti_sifra as sifra,").append(" subjekti.mesto ").append(" FROM subjekti ").append(" WHERE subjekti.subjekti_id IN ").append(" (SELECT profitni_centri.subjekti_id ").append(" FROM profitni_centri ").append(" WHERE profitni_centri.profitni_centri_id IN ").append(" (SELECT objekti.profitni_centri_id ").append(" FROM objekti ").append(" WHERE objekti.objekti_id IN ").append(" (SELECT * from get_uniq_objekt_dokumenta_transakcije())))").append(" ORDER BY naziv").toString();
        try {
            //Uzim resultset sa upitom
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            // Ids and names are added in the same step, which keeps the two lists index-aligned.
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }
            // Runs while the gate is still 0, so this selection triggers no load; the code expects
            // at least one subject row.
            jComboBox1.setSelectedIndex(0);
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            // The gate opens only after the list is complete, and the first subject's objects are
            // loaded directly on this thread rather than through the listener.
            selectujSubjekt = 1;
            napuniObjekte(izabranSubjekt);
            // Index 0 is "Svi Objekti", added before the query in napuniObjekte.
            jComboBox6.setSelectedIndex(0);
        } catch (SQLException ex) {
            Logger.getLogger(CenovnikGrupeWeb.class.getName()).log(Level.SEVERE, null, ex);
        }
        pst.zaustaviTimer();
        // Puts the placeholder text back into tab 0 even when the subject query failed.
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, tabela1);

    }

    /**
     * Synchronized so that the startup thread and a subject-change thread cannot interleave their
     * clear and add steps on idObjekt and jComboBox6 and break the index alignment.
     */
    public synchronized void napuniObjekte(int subjektId) { // puni objekte
        idObjekt.clear();
        jComboBox6.removeAllItems();
        // Entry 0 stands for "all objects" and is added before the query runs, so it is present
        // even when the query fails.
        idObjekt.add(0);
        jComboBox6.addItem("Svi Objekti");
        // Objects are limited to those found by get_uniq_objekt_dokumenta_transakcije() and owned,
        // through their profit centre, by the given subject; the subject id is written straight
        // into the SQL text, and rows are sorted by object code.
        String upit = "SELECT objekti.objekti_id, "
                + "objekti.objekti_sifra, objekti.naziv "
                + "FROM objekti, profitni_centri "
                + "WHERE objekti.objekti_id IN  (SELECT * "
                + "FROM  get_uniq_objekt_dokumenta_transakcije()) "
                + "AND objekti.profitni_centri_id = profitni_centri.profitni_centri_id "
                + "AND profitni_centri.subjekti_id = " + subjektId + " ORDER BY objekti.objekti_sifra";
        try {
            //Uzim resultset sa upitom
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            // Becomes true once a row is read, to tell an empty result from a filled one.
            boolean imaslog = false;
            while (rest.next()) {
                idObjekt.add(rest.getInt("objekti_id"));
                String prikazi = rest.getString("objekti_sifra") + "-" + rest.getString("naziv");
                jComboBox6.addItem(prikazi);
                imaslog = true;
            }
            // With no objects a second 0 entry is added; its label differs, but the print buttons
            // treat it like "Svi Objekti".
            if (!imaslog) {
                idObjekt.add(0);
                jComboBox6.addItem("Nema Objekata za Cenovnik");
            }
        } catch (SQLException ex) {
            Logger.getLogger(CenovnikGrupeWeb.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Fills the group price list report CenovnikCeneCenovnikWeb for the chosen subject, object and
     * tree group and shows it in a viewer, with a ticking time label while it works. Errors from
     * the database or JasperReports are printed through Exceptions.
     */
    public void stampa1() {
        try {
            // Two minimum integer digits pad single digits, so minutes and seconds print as "02"
            // and "05".
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
            // Every second the tick computes minutes as elapsed ms / 60000 and seconds as the
            // remainder / 1000; for 125,400 ms that is 2 and 5, shown as "02:05".
            Timer tim = new Timer(1000, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / (1000 * 60));
                    int seconds = (int) ((temp - start) % (1000 * 60) / 1000);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));

                }
            });
            // A zero initial delay makes the first tick run at once, so the label starts at
            // "00:00" instead of keeping older text for a second.
            tim.setInitialDelay(0);
            tim.start();

            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/CenovnikCeneCenovnikWeb.jrxml");
            int idGrupaStampa;
            String nazivGrupaStampa;
            // No tree selection means all groups: group id 0 and the name "Sve Grupe".
            TreePath tp = jTree1.getSelectionPath(); //Returns TreePath or null if nothing is selected
            if (tp != null) {
                String nazivGrupe = tp.getLastPathComponent().toString(); // dobijam naziv grupe
                String query = "SELECT grupe_web_id, naziv_web,"
                        + "nadgrupa_web_id FROM grupeartikala_web WHERE naziv_web = ?";
                PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                statement.setString(1, nazivGrupe);
                ResultSet results = statement.executeQuery();
                // A selected node whose name matches no naziv_web row also gives group id 0, but
                // the name passed on is still the node's path.
                if (results.next()) {
                    idGrupaStampa = results.getInt("grupe_web_id");
                } else {
                    idGrupaStampa = 0;
                }

                // TreePath.toString lists the whole path in brackets, for example "[root, Parent,
                // Child]", so the report shows the full path and not only the group name.
                nazivGrupaStampa = tp.toString();
            } else {
                idGrupaStampa = 0;
                nazivGrupaStampa = "Sve Grupe";
            }

            // Keys must match the parameter names declared in the jrxml template; JasperReports
            // fills parameters by name.
            Map<String, Object> params = new HashMap<>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("grupa", idGrupaStampa);
            params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
            params.put("objektnaziv", jComboBox6.getSelectedItem().toString());
            params.put("grupanaziv", nazivGrupaStampa);
            // The template is compiled from source on every call, which adds compile time before
            // each fill.
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            // The report runs its own query on the shared connection, using the ids passed as
            // parameters.
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            // The timer stops only after the viewer has been handed over.
            tim.stop();

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Same steps as stampa1 with the template KompletanCenovnikVpWeb: timer label, group id from
     * the tree, the same six parameters, compile, fill and show.
     */
    public void stampa2() {
        try {
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
            Timer tim = new Timer(1000, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / (1000 * 60));
                    int seconds = (int) ((temp - start) % (1000 * 60) / 1000);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));

                }
            });
            tim.setInitialDelay(0);
            tim.start();

            // The complete price list with VP prices; the group parameters are passed as in
            // stampa1.
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/KompletanCenovnikVpWeb.jrxml");
            int idGrupaStampa;
            String nazivGrupaStampa;
            TreePath tp = jTree1.getSelectionPath(); //Returns TreePath or null if nothing is selected
            if (tp != null) {
                String nazivGrupe = tp.getLastPathComponent().toString(); // dobijam naziv grupe
                String query = "SELECT grupe_web_id, naziv_web,"
                        + "nadgrupa_web_id FROM grupeartikala_web WHERE naziv_web = ?";
                PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                statement.setString(1, nazivGrupe);
                ResultSet results = statement.executeQuery();
                if (results.next()) {
                    idGrupaStampa = results.getInt("grupe_web_id");
                } else {
                    idGrupaStampa = 0;
                }

                nazivGrupaStampa = tp.toString();
            } else {
                idGrupaStampa = 0;
                nazivGrupaStampa = "Sve Grupe";
            }

            Map<String, Object> params = new HashMap<>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("grupa", idGrupaStampa);
            params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
            params.put("objektnaziv", jComboBox6.getSelectedItem().toString());
            params.put("grupanaziv", nazivGrupaStampa);
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            tim.stop();

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Same steps as stampa1 with the template KompletanCenovnikMpWeb.
     */
    public void stampa3() {
        try {
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
            Timer tim = new Timer(1000, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / (1000 * 60));
                    int seconds = (int) ((temp - start) % (1000 * 60) / 1000);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));

                }
            });
            tim.setInitialDelay(0);
            tim.start();

            // The complete price list with MP prices.
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/KompletanCenovnikMpWeb.jrxml");
            int idGrupaStampa;
            String nazivGrupaStampa;
            TreePath tp = jTree1.getSelectionPath(); //Returns TreePath or null if nothing is selected
            if (tp != null) {
                String nazivGrupe = tp.getLastPathComponent().toString(); // dobijam naziv grupe
                String query = "SELECT grupe_web_id, naziv_web,"
                        + "nadgrupa_web_id FROM grupeartikala_web WHERE naziv_web = ?";
                PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                statement.setString(1, nazivGrupe);
                ResultSet results = statement.executeQuery();
                if (results.next()) {
                    idGrupaStampa = results.getInt("grupe_web_id");
                } else {
                    idGrupaStampa = 0;
                }

                nazivGrupaStampa = tp.toString();
            } else {
                idGrupaStampa = 0;
                nazivGrupaStampa = "Sve Grupe";
            }

            Map<String, Object> params = new HashMap<>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("grupa", idGrupaStampa);
            params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
            params.put("objektnaziv", jComboBox6.getSelectedItem().toString());
            params.put("grupanaziv", nazivGrupaStampa);
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
            tim.stop();

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Fills TreeCenovnikVpWeb, which also receives the group's parent id, a root flag, and
     * directories for subreports and logos, and shows it in a viewer. The gzip virtualizer is
     * cleaned up in finally whether or not the fill succeeds.
     */
    public void stampa4() {
        try {
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
            Timer tim = new Timer(1000, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / (1000 * 60));
                    int seconds = (int) ((temp - start) % (1000 * 60) / 1000);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));

                }
            });
            tim.setInitialDelay(0);
            tim.start();
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/TreeCenovnikVpWeb.jrxml");
            int idGrupaStampa;
            // Starts at 0, so it stays 0 unless a group row is found.
            int idNadGrupaStampa = 0;
            String nazivGrupaStampa;
            TreePath tp = jTree1.getSelectionPath(); //Returns TreePath or null if nothing is selected
            if (tp != null) {
                String nazivGrupe = tp.getLastPathComponent().toString(); // dobijam naziv grupe
                String query = "SELECT grupe_web_id, naziv_web,"
                        + "nadgrupa_web_id FROM grupeartikala_web WHERE naziv_web = ?";
                PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                statement.setString(1, nazivGrupe);
                ResultSet results = statement.executeQuery();
                if (results.next()) {
                    idGrupaStampa = results.getInt("grupe_web_id");
                    // The parent id comes from the same row as the group id, for the "nadgrupa"
                    // parameter.
                    idNadGrupaStampa = results.getInt("nadgrupa_web_id");
                } else {
                    idGrupaStampa = 0;
                    idNadGrupaStampa = 0;
                }

                nazivGrupaStampa = tp.toString();
            } else {
                idGrupaStampa = 0;
                idNadGrupaStampa = 0;
                nazivGrupaStampa = "Sve Grupe";
            }
            // 0 when no group was resolved (nothing selected or no matching name), 1 when a group
            // id was found; sent as "rootnadgrupa".
            int rootNadgrupa;
            if (idGrupaStampa == 0) {
                rootNadgrupa = 0;
            } else {
                rootNadgrupa = 1;
            }
            JRGzipVirtualizer virtualizer = null;
            try {
                // The argument is the largest number of report pages the virtualizer keeps in
                // memory.
                virtualizer = new JRGzipVirtualizer(2);
                Map<String, Object> params = new HashMap<>();
                params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
                params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
                params.put("grupa", idGrupaStampa);
                params.put("nadgrupa", idNadGrupaStampa);
                params.put("rootnadgrupa", rootNadgrupa);
                params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
                params.put("objektnaziv", jComboBox6.getSelectedItem().toString());
                params.put("grupanaziv", nazivGrupaStampa);
                // Directory paths for subreports and the logo are passed as parameters so the
                // template can locate those files.
                String subreport = RetreiveFileStream.getSubReport("report/templates/subreport/");
                params.put("SUBREPORT_DIR", subreport);
                String logoDir = RetreiveFileStream.getSubReport("report/logo/");
                params.put("LOGO_DIR", logoDir);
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
        }
    }

    /**
     * Same steps as stampa4 with the template TreeCenovnikMpWeb: group and parent ids from the
     * tree, root flag, subreport and logo directories, then compile, fill and show, with the
     * virtualizer cleaned up in finally.
     */
    public void stampa5() {
        try {
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
            Timer tim = new Timer(1000, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / (1000 * 60));
                    int seconds = (int) ((temp - start) % (1000 * 60) / 1000);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));

                }
            });
            tim.setInitialDelay(0);
            tim.start();
            // The group report with MP prices.
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/TreeCenovnikMpWeb.jrxml");
            int idGrupaStampa;
            int idNadGrupaStampa = 0;
            String nazivGrupaStampa;
            TreePath tp = jTree1.getSelectionPath(); //Returns TreePath or null if nothing is selected
            if (tp != null) {
                String nazivGrupe = tp.getLastPathComponent().toString(); // dobijam naziv grupe
                String query = "SELECT grupe_web_id, naziv_web,"
                        + "nadgrupa_web_id FROM grupeartikala_web WHERE naziv_web = ?";
                PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                statement.setString(1, nazivGrupe);
                ResultSet results = statement.executeQuery();
                if (results.next()) {
                    idGrupaStampa = results.getInt("grupe_web_id");
                    idNadGrupaStampa = results.getInt("nadgrupa_web_id");
                } else {
                    idGrupaStampa = 0;
                    idNadGrupaStampa = 0;
                }

                nazivGrupaStampa = tp.toString();
            } else {
                // The parent id keeps its initial 0 here, giving the same values as stampa4 in
                // this case.
                idGrupaStampa = 0;
                nazivGrupaStampa = "Sve Grupe";
            }
            // As in stampa4, the flag is 1 only when a group id was found.
            int rootNadgrupa;
            if (idGrupaStampa == 0) {
                rootNadgrupa = 0;
            } else {
                rootNadgrupa = 1;
            }

            // Declared outside the try so that finally can reach it; it stays null if the
            // constructor does not finish.
            JRGzipVirtualizer virtualizer = null;
            try {
                virtualizer = new JRGzipVirtualizer(2);
                Map<String, Object> params = new HashMap<>();
                params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
                params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
                params.put("grupa", idGrupaStampa);
                params.put("nadgrupa", idNadGrupaStampa);
                params.put("rootnadgrupa", rootNadgrupa);
                params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
                params.put("objektnaziv", jComboBox6.getSelectedItem().toString());
                params.put("grupanaziv", nazivGrupaStampa);
                String subreport = RetreiveFileStream.getSubReport("report/templates/subreport/");
                params.put("SUBREPORT_DIR", subreport);
                String logoDir = RetreiveFileStream.getSubReport("report/logo/");
                params.put("LOGO_DIR", logoDir);
                JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
                JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
                PogledStampaJasper psj = new PogledStampaJasper();
                psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
                tim.stop();
            } finally {
                // Runs after a successful viewer hand-off and also after a failed fill.
                if (virtualizer != null) {
                    virtualizer.cleanup();
                }
            }

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
}
