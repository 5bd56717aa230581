/*
 * Swing panel that shows article price lists per producer. A producer tree, a subject combo, an
 * object combo and a stock filter combo choose what is shown. Buttons either load an
 * IzvestajiTabela into one of two tabs or compile and fill a JasperReports template for viewing.
 * Construction builds the components and fills the tree, then loads subjects on a background
 * thread; loading subjects fills the object combo for the first subject, and changing the subject
 * refills it. The lists idSubjekt and idObjekt stay index-aligned with jComboBox1 and jComboBox6,
 * and each table loader and print method turns combo selections into ids through them.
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

/**
 * Panel whose state is shared by all its handlers. subjektId, objektId and zaglavlje are
 * overwritten by every table load. selectujSubjekt and izabranSubjekt are set while subjects load.
 * iztTabela refers to whichever table was built last. Handlers run their work on separate threads,
 * so two clicks in quick succession can overlap and the later one decides what these fields hold.
 */
public class CenovnikProizvodjaci extends JPanel {

    /**
     * iztTabela is reassigned by napuniTabelu, napuniTabeluGrupa and napuniTabeluGrupaUkupno
     * alike, so it points at the last table built, whether that table sits in tab 0 or tab 1.
     */
    IzvestajiTabela iztTabela,iztTabelaKartica;
    IzvestajiDetalj iztDetalj;
    private String zaglavlje;
    /**
     * selectujSubjekt is 0 while napuniSubjekte refills jComboBox1 and 1 afterwards. While it is
     * 0, jComboBox1ItemStateChanged ignores the selection events that removeAllItems and addItem
     * fire. Without the guard, the first addItem into the empty combo would start a second object
     * reload mid-fill. izabranSubjekt holds the subjekti_id last used to fill the object combo.
     */
    private int selectujSubjekt = 0, izabranSubjekt = 0;
    private String upitDetalj;
    private String upitKartica;
    private int primKeyDetalj,subjektId,objektId,vrstaStanja;
    public Rectangle bounds;
    /**
     * This list runs parallel to jComboBox1. The entry at index i is the subjekti_id of combo item
     * i, so the two must always be cleared and filled together. Each instance of this panel has
     * its own list.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList();
    /**
     * This list runs parallel to jComboBox6. Index 0 always holds 0 for the "Svi Objekti" entry,
     * and 0 here means no specific object. It is per instance like idSubjekt.
     */
    private ArrayList<Integer> idObjekt = new ArrayList();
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
     * The two stock filter entries are added to jComboBox2 in this order, and only the selected
     * index is ever read. So SVA stands for vrsta 0 and VECE for vrsta 1 in every query and
     * report, and reordering them changes the filter.
     */
    private static final String SVA = "Sva Stanja";
    private static final String VECE = "Veće od nule";
    /**
     * Placeholder text shown in tab 0 until the first table loads. It is also what tab 0 reverts
     * to after subjects or objects are reloaded.
     */
    String praznostr1 = "Ovde će biti prikazan\n"
            + "cenovnik za sve proizvođače\n"
            + "klikom na dugme tabela\n"
            + "- - - - - - - - -\n";
    /**
     * Placeholder text for tab 1. Unlike tabela1, it is not put back after a subject change, so a
     * loaded producer table in tab 1 stays visible.
     */
    String praznostr2 = "Ovde će biti prikazan\n"
            + "cenovnik za odabrane proizvođače\n"
            + "izborom grupe i klikom na desni taster miša\n"
            + "- - - - - - - - -\n";
    /**
     * These text areas are the initial tab components. tabela1 is reused as the restore target
     * whenever tab 0's loading message is removed.
     */
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);

    /** Creates new form CenovnikProizvodjaci */
    public CenovnikProizvodjaci() {
        jBinit();
    }

    /**
     * Builds the panel in a fixed order. Components must exist before napuniTree sets jTree1's
     * model and before the tabs are added. Both tabs must exist before any loader calls
     * setComponentAt or setTitleAt with index 0 or 1. Subjects load last, off the calling thread.
     */
    private void jBinit() {
        // The set returned for the traversal keys cannot be modified, so it is copied into a new
        // HashSet, Enter is added, and the copy is installed. Enter then moves focus forward
        // alongside the existing keys.
        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);
        initComponents();
        napuniTree();
        // Replaces whatever the combo holds with exactly two entries, so jComboBox2's selected
        // index is either 0 or 1 when passed on as vrsta.
        jComboBox2.removeAllItems();
        jComboBox2.addItem(SVA);
        jComboBox2.addItem(VECE);
        // Tab 0 receives the all-producers table and tab 1 the selected-producer table. The
        // loaders address tabs by these positions, not by title.
        jTabbedPane1.addTab("1.Sve proizvođači", tabela1);
        jTabbedPane1.addTab("2.Odabrani proizvođači", tabela2);
        // napuniSubjekte runs database queries and fills both id lists. It runs on a new thread so
        // the constructor returns before the queries finish, and the progress handle shows
        // activity meanwhile.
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
                napuniSubjekte();
                // finish is reached after napuniSubjekte returns. napuniSubjekte catches its own
                // SQLException, so the handle is closed even when the query fails.
                p.finish();
            }
        };
        final Thread t = new Thread(run);
        t.start();
    }

    /**
     * Creates the components, wires each listener to its handler method and lays out one inner
     * panel, jPanel1. The constructor depends on this running before any field of type JComboBox,
     * JTree or JTabbedPane is touched, since they are all null until here.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jComboBox1 = new JComboBox();
        jComboBox6 = new JComboBox();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jTabbedPane1 = new JTabbedPane();
        jScrollPane1 = new JScrollPane();
        jTree1 = new JTree();
        jTextField1 = new JTextField();
        jComboBox2 = new JComboBox();
        jButton3 = new JButton();
        jLabelVremeKonta = new JLabel();
        jButton4 = new JButton();
        jButton5 = new JButton();
        jButton6 = new JButton();

        // The panel itself holds only jPanel1, laid out along a single line, so jPanel1 takes the
        // whole area.
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        // Every item event goes to jComboBox1ItemStateChanged. That method filters out deselection
        // events and events raised while the combo is being refilled.
        jComboBox1.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        jButton1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton1.setText("1");
        jButton1.setToolTipText("Tabela Dokumenta");
        jButton1.setMargin(new Insets(0, 0, 0, 0));
        // Button 1 loads the full price table for the selected subject, object and stock filter
        // into tab 0. No producer selection is needed.
        jButton1.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton2.setText("1");
        jButton2.setToolTipText("<html>Cenovnik artikala<br>\n"+
                                "sa stanjem<br>\n"+
                                "Štampani dokument<html>");
        jButton2.setMargin(new Insets(0, 0, 0, 0));
        // Button 1 in the print row prints the report for the selected object and tree node. It
        // refuses to run when the object combo is on an entry whose id is 0.
        jButton2.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                stampaLista(evt);
            }
        });

        // The tree listener reacts to every click, but JTree1MouseClicked only acts on the right
        // mouse button. The producer used is whatever jTree1 reports as selected at that moment.
        jTree1.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                JTree1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jTree1);

        jButton3.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton3.setText("2");
        jButton3.setToolTipText("<html>Cenovnik adrikala<br>\n"+
                                "Štampani dokument<html>");
        jButton3.setMargin(new Insets(0, 0, 0, 0));
        // Button 2 in the print row uses the CenovnikProizvodjacCene template and the same object
        // check as button 1.
        jButton3.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton3stampaLista(evt);
            }
        });

        jButton4.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton4.setText("3");
        jButton4.setToolTipText("<html>Cenovnik arikala<br>\n"+
                                "iz cenovnika za<br>\n"+
                                "odabran objekat<html>");
        jButton4.setMargin(new Insets(0, 0, 0, 0));
        // Button 3 in the print row uses the CenovnikProizvodjacCenovnik template and the same
        // object check.
        jButton4.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton4stampaLista(evt);
            }
        });

        jButton5.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton5.setText("4");
        jButton5.setToolTipText("<html>Cenovnik arikala<br>\n"+
                                "iz cenovnika za<br>\n"+
                                "sve objekta<html>");
        jButton5.setMargin(new Insets(0, 0, 0, 0));
        // Button 4 in the print row uses the CenovnikProizvodjacObjekti template. It has no object
        // check, so it also runs with object id 0.
        jButton5.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton5stampaLista(evt);
            }
        });

        jButton6.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton6.setText("2");
        jButton6.setToolTipText("<html>Zbirni lager za<br>\n"+
                                "odabranog proizvođača</html>");
        jButton6.setMargin(new Insets(0, 0, 0, 0));
        // Button 2 in the table row loads the totals table for the selected producer into tab 1.
        // It needs a specific object to be chosen first.
        jButton6.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        // The top row holds the three combos at fixed preferred widths of 218, 300 and 98, then
        // the six buttons and the elapsed-time label. Below it, the tree and text field sit on the
        // left and the tabbed pane fills the rest.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, 218, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jButton1)
                .addGap(0, 0, 0)
                .addComponent(jButton6)
                .addGap(0, 0, 0)
                .addComponent(jButton2)
                .addGap(0, 0, 0)
                .addComponent(jButton3)
                .addGap(0, 0, 0)
                .addComponent(jButton4)
                .addGap(0, 0, 0)
                .addComponent(jButton5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelVremeKonta))
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1)))
                .addGap(0, 0, 0))
                );
        // Vertically, the tree's scroll pane stretches up to Short.MAX_VALUE while the text field
        // under it keeps its preferred height. The tabbed pane spans the same height as the tree
        // and text field together.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(jButton1)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jButton2)
                .addComponent(jButton6))
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jButton3)
                .addComponent(jButton4)
                .addComponent(jButton5)
                .addComponent(jLabelVremeKonta)))
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(jTabbedPane1))
                .addGap(0, 0, 0))
                );

        add(jPanel1);
    }

    /**
     * Runs napuniTabelu on a new thread under a progress handle. An SQLException is only logged,
     * and the handle is finished either way because the catch falls through to finish.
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
                    napuniTabelu();
                } catch (SQLException ex) {
                    Logger.getLogger(CenovnikProizvodjaci.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        final Thread t = new Thread(run);
        t.start();
    }

    /**
     * Guards the first print report. The selected index of jComboBox6 is mapped through idObjekt,
     * and id 0 covers both "00000-Svi Objekti" and the "Nema Objekata za Cenovnik" entry. In
     * either case a dialog is shown instead of starting the report thread.
     */
    private void stampaLista(ActionEvent evt) {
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
                    StatusDisplayer.getDefault().setStatusText("Cenovnik grupe...");
                    stampa();
                    p.finish();
                }
            };
            final Thread t = new Thread(run);
            t.start();
        } else {
            JOptionPane.showMessageDialog(null, "Odaberite Objekt");
        }
    }

    /**
     * Reloads objects for a newly chosen subject. JComboBox fires a DESELECTED event for the old
     * item and a SELECTED event for the new one, so checking for SELECTED gives one reload per
     * change. Events while selectujSubjekt is 0 come from napuniSubjekte refilling the combo and
     * are ignored.
     */
    private void jComboBox1ItemStateChanged(ItemEvent evt) {
        if (selectujSubjekt == 1 && evt.getStateChange() == evt.SELECTED) {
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
                    // A PostaviTimer message occupies tab 0 and is selected while objects reload.
                    // After napuniObjekte returns, the timer stops and tabela1 goes back into tab
                    // 0. Any table previously loaded there is replaced by the placeholder.
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());
                    jTabbedPane1.setSelectedIndex(0);
                    // The combo index is turned into a subject id through the parallel list. If
                    // the first subject has id 7, selecting index 0 gives izabranSubjekt 7, and
                    // napuniObjekte(7) lists only that subject's objects.
                    izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                    napuniObjekte(izabranSubjekt);
                    pst.zaustaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, tabela1);
                    p.finish();
                }
            };
            final Thread t = new Thread(run);
            t.start();
        }
    }

    /**
     * Loads the selected producer's table into tab 1 on a right click. Nodes whose text contains
     * "Pretraga" are rejected. Other names are looked up in artikli_proizvodjaci to get
     * proizvodjaci_id. With no selection nothing is loaded, but the progress handle is still
     * finished.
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
                    ProgressHandle p = ProgressHandleFactory.createHandle("Cenovnik proizvodači, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Cenovnik proizvodači...");
                    try {
                        int idGrupa = 0;
                        TreePath tp = jTree1.getSelectionPath();
                        if (tp != null) {
                            String nazivGrupe = tp.getLastPathComponent().toString();
                            // The check is a substring test on the node's text, so any producer
                            // name that contains "Pretraga" is rejected too.
                            if (nazivGrupe.contains("Pretraga")) {
                                JOptionPane.showMessageDialog(null, "Morate izabrati proisvodjaca");
                                p.finish();
                                return;
                            }
                            // The text field first shows the node's name. It is overwritten with
                            // "id_proizv: " plus the id only when the lookup finds a row, so a
                            // name with no match stays displayed.
                            jTextField1.setText(tp.getLastPathComponent().toString());
                            String query = "SELECT proizvodjaci_id, naziv,nadpro FROM artikli_proizvodjaci WHERE naziv = ?";
                            PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                            statement.setString(1, nazivGrupe);
                            ResultSet results = statement.executeQuery();
                            // Only the first matching row is read. If several producers share a
                            // name, the id comes from whichever row the database returns first,
                            // since the query has no ORDER BY.
                            if (results.next()) {
                                jTextField1.setText("id_proizv: " + results.getString("proizvodjaci_id"));
                                idGrupa = results.getInt("proizvodjaci_id");
                            }
                            // Runs even when no row matched. idGrupa then stays 0, the same value
                            // napuniTabelu passes for all producers.
                            napuniTabeluGrupa(idGrupa);
                        }
                    } catch (SQLException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                    p.finish();
                }
            };
            final Thread t = new Thread(run);
            t.start();
        }
    }

    /**
     * Same shape as stampaLista, but runs stampa1. The object id must be non-zero or a dialog is
     * shown instead.
     */
    private void jButton3stampaLista(ActionEvent evt) {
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
                    ProgressHandle p = ProgressHandleFactory.createHandle("Odabran proizvođač, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Odabran proizvođač...");
                    stampa1();
                    p.finish();
                }
            };
            final Thread t = new Thread(run);
            t.start();
        } else {
            JOptionPane.showMessageDialog(null, "Odaberite Objekt");
        }
    }

    /**
     * Same shape as stampaLista, but runs stampa2, again only for a non-zero object id.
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
                    ProgressHandle p = ProgressHandleFactory.createHandle("Odabran proizvođač, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Odabran proizvođač...");
                    stampa2();
                    p.finish();
                }
            };
            final Thread t = new Thread(run);
            t.start();
        } else {
            JOptionPane.showMessageDialog(null, "Odaberite Objekt");
        }
    }

    /**
     * Starts stampa3 on a new thread without checking the object combo. An id of 0 from "Svi
     * Objekti" goes straight into the report parameters.
     */
    private void jButton5stampaLista(ActionEvent evt) {
        Runnable run = new Runnable() {

            @Override
            public void run() {
                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Formiram cenovnik...");
                stampa3();
                p.finish();
            }
        };
        final Thread t = new Thread(run);
        t.start();
    }

    /**
     * Loads the totals table for the selected producer. Every check runs inside the new thread,
     * and each early return finishes the progress handle first so it does not stay open.
     */
    private void jButton6ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            @Override
            public void run() {
                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja proizvođači artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Prodaja proizvođači artikala...");
                try {
                    // Object id 0 means no specific object is chosen. The totals table is refused
                    // in that case, unlike napuniTabelu, which switches to a different column set
                    // for 0.
                    if (idObjekt.get(jComboBox6.getSelectedIndex()) == 0) {
                        JOptionPane.showMessageDialog(null, "Morate izabrati objekat za cene");
                        p.finish();
                        return;
                    }
                    int idGrupa = 0;
                    TreePath tp = jTree1.getSelectionPath();
                    if (tp == null) {
                        JOptionPane.showMessageDialog(null, "Morate izabrati proisvodjaca");
                        p.finish();
                        return;
                    }
                    String nazivProizvodjaci = tp.getLastPathComponent().toString();
                    // For a node whose text contains "Pretraga" the lookup is skipped. idGrupa
                    // stays 0 and the totals table is built with producer 0, where
                    // JTree1MouseClicked would refuse instead.
                    if (!nazivProizvodjaci.contains("Pretraga")) {
                        String query = "SELECT proizvodjaci_id, naziv,nadpro FROM artikli_proizvodjaci WHERE naziv = ?";
                        PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                        statement.setString(1, nazivProizvodjaci);
                        ResultSet results = statement.executeQuery();
                        if (results.next()) {
                            idGrupa = results.getInt("proizvodjaci_id");
                        }
                    }
                    napuniTabeluGrupaUkupno(idGrupa);
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
                p.finish();
            }
        };
        final Thread t = new Thread(run);
        t.start();
    }

    /**
     * Builds the all-producers table in tab 0. It shows a loading message, reads subject, object
     * and stock filter from the combos and picks a column set by whether an object is chosen. It
     * then constructs an IzvestajiTabela and swaps it into the tab. The producer argument is fixed
     * at 0.
     */
    public void napuniTabelu() throws SQLException {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // The tab title carries the object combo's text, for example "Svi proizvođači [00000-Svi
        // Objekti]".
        jTabbedPane1.setTitleAt(0, "Svi proizvođači [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        // subjektId and objektId are fields, so this call overwrites the values set by any earlier
        // table load.
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        // Index 0 is "Sva Stanja" and 1 is "Veće od nule". With subject 5, object 12 and the
        // second entry chosen, the FROM clause reads cenovnik_proizvodjac_java(5,12,0,1).
        int vrsta = jComboBox2.getSelectedIndex();
        String query = "";
        // Two-line header from the combo texts. Subject "Firma" and object "00012-Magacin" give
        // "Cenovnik Firma" then "00012-Magacin" on the next line.
        zaglavlje = "Cenovnik " + jComboBox1.getSelectedItem().toString() + "\n" + jComboBox6.getSelectedItem().toString();

        String jasperFile;
        Boolean[] zbir;
        String[] razlika;
        // With object id 0 the query adds l_naziv_objekta as a Skladište column, giving 14
        // columns. With a specific object that column is left out and there are 13. The zbir and
        // razlika arrays are sized to match each case.
        if (objektId == 0) {
            query = "SELECT l_artikal_id as \"Id\", "
                    + "l_sifra_artikla   as \"Sifra\", "
                    + "l_bar_kod         as \"BKod\", "
                    + "l_naziv_artikla   as \"Naziv\", "
                    + "l_jed_mere        as \"Jmer\", "
                    + "l_naziv_objekta   as \"Skladište\", "
                    + "l_stanje          as \"Stanje\", "
                    + "l_cenazaliha      as \"VP Cena\", "
                    + "l_vp_vrednost     as \"VP Vrednost\", "
                    + "l_mp_cena         as \"MP Cena\", "
                    + "l_mp_vrednost     as \"MP Vrednost\", "
                    + "l_datumizlaza     as \"Izlaz\", "
                    + "l_cenakostanja     as \"CenaK\", "
                    + "l_ck_vrednost      as \"VredK\" "
                    + "FROM cenovnik_proizvodjac_java(" + subjektId + "," + objektId + ",0," + vrsta + ") ORDER BY l_naziv_artikla";
            // Counted against the 14-column SELECT list, the true flags fall on Skladište, Stanje,
            // VP Vrednost, MP Vrednost and VredK. Inserting or removing a column before these
            // positions shifts which columns the flags land on.
            zbir = new Boolean[14];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            }
            zbir[5] = true;
            zbir[6] = true;
            zbir[8] = true;
            zbir[10] = true;
            zbir[13] = true;
            // One empty string per column, the same length as zbir and the SELECT list.
            razlika = new String[14];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            }
            jasperFile = "report/templates/roba/CenovnikProizvodjaciSkladisteJTable.jrxml";
        } else {
            query = "SELECT l_artikal_id as \"Id\", "
                    + "l_sifra_artikla   as \"Sifra\", "
                    + "l_bar_kod         as \"BKod\", "
                    + "l_naziv_artikla   as \"Naziv\", "
                    + "l_jed_mere        as \"Jmer\", "
                    + "l_stanje          as \"Stanje\", "
                    + "l_cenazaliha      as \"VP Cena\", "
                    + "l_vp_vrednost     as \"VP Vrednost\", "
                    + "l_mp_cena         as \"MP Cena\", "
                    + "l_mp_vrednost     as \"MP Vrednost\", "
                    + "l_datumizlaza     as \"Izlaz\", "
                    + "l_cenakostanja     as \"CenaK\", "
                    + "l_ck_vrednost      as \"VredK\" "
                    + "FROM cenovnik_proizvodjac_java(" + subjektId + "," + objektId + ",0," + vrsta + ") ORDER BY l_naziv_artikla";
            // In the 13-column list the true flags fall on Naziv, Stanje, VP Vrednost, MP Vrednost
            // and VredK. Dropping Skladište moves every later column down by one, which is why
            // these indexes differ from the 14-column case.
            zbir = new Boolean[13];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            }
            zbir[3] = true;
            zbir[5] = true;
            zbir[7] = true;
            zbir[9] = true;
            zbir[12] = true;
            razlika = new String[13];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            }
            jasperFile = "report/templates/roba/CenovnikProizvodjaciJTable.jrxml";

        }
        // Index 0 is the Id column, which carries l_artikal_id.
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        // The table receives the query, header, flags, key position, detail class name and both
        // template paths. The jrxml path depends on the branch, while the xls path is the same in
        // both.
        iztTabela = new IzvestajiTabela(query, zaglavlje, CenovnikProizvodjaci.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, "xsl/KarticaArtikal.xls");
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
    
    /**
     * Same as napuniTabelu, but for tab 1, with the producer id from the tree as the third
     * function argument. idGrupe 0 gives the same argument as napuniTabelu.
     */
    public void napuniTabeluGrupa(int idGrupe) throws SQLException {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // Writes the title and loading message into tab 1 and selects it, leaving tab 0's content
        // untouched.
        jTabbedPane1.setTitleAt(1, "Odabrana proizviđač [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        int vrsta = jComboBox2.getSelectedIndex();
        String query = "";
        zaglavlje = "Cenovnik " + jComboBox1.getSelectedItem().toString() + "\n" + jComboBox6.getSelectedItem().toString();

        String jasperFile, xslFile;
        Boolean[] zbir;
        String[] razlika;
        // Same column-set rule as napuniTabelu: object id 0 adds the warehouse-name column for 14
        // columns, otherwise 13, with the zbir indexes shifted to match.
        if (objektId == 0) {
            query = "SELECT l_artikal_id as \"Id\", "
                    + "l_sifra_artikla   as \"Sifra\", "
                    + "l_bar_kod         as \"BKod\", "
                    + "l_naziv_artikla   as \"Naziv\", "
                    + "l_jed_mere        as \"Jmer\", "
                    + "l_naziv_objekta   as \"Skladiste\", "
                    + "l_stanje          as \"Stanje\", "
                    + "l_cenazaliha      as \"VP Cena\", "
                    + "l_vp_vrednost     as \"VP Vrednost\", "
                    + "l_mp_cena         as \"MP Cena\", "
                    + "l_mp_vrednost     as \"MP Vrednost\", "
                    + "l_datumizlaza     as \"Izlaz\", "
                    + "l_cenakostanja     as \"CenaK\", "
                    + "l_ck_vrednost      as \"VredK\" "
                    + "FROM cenovnik_proizvodjac_java(" + subjektId + "," + objektId + "," + idGrupe + "," + vrsta + ") ORDER BY l_naziv_artikla";
            // The flag positions match napuniTabelu's 14-column case: Skladiste, Stanje, VP
            // Vrednost, MP Vrednost and VredK.
            zbir = new Boolean[14];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            }
            zbir[5] = true;
            zbir[6] = true;
            zbir[8] = true;
            zbir[10] = true;
            zbir[13] = true;
            razlika = new String[14];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            }
            jasperFile = "report/templates/roba/CenovnikProizvodjaciSkladisteJTable.jrxml";

        } else {
            query = "SELECT l_artikal_id as \"Id\", "
                    + "l_sifra_artikla   as \"Sifra\", "
                    + "l_bar_kod         as \"BKod\", "
                    + "l_naziv_artikla   as \"Naziv\", "
                    + "l_jed_mere        as \"Jmer\", "
                    + "l_stanje          as \"Stanje\", "
                    + "l_cenazaliha      as \"VP Cena\", "
                    + "l_vp_vrednost     as \"VP Vrednost\", "
                    + "l_mp_cena         as \"MP Cena\", "
                    + "l_mp_vrednost     as \"MP Vrednost\", "
                    + "l_datumizlaza     as \"Izlaz\", "
                    + "l_cenakostanja     as \"CenaK\", "
                    + "l_ck_vrednost      as \"VredK\" "
                    + "FROM cenovnik_proizvodjac_java(" + subjektId + "," + objektId + "," + idGrupe + "," + vrsta + ") ORDER BY l_naziv_artikla";
            // The flag positions match the 13-column case: Naziv, Stanje, VP Vrednost, MP Vrednost
            // and VredK.
            zbir = new Boolean[13];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            }
            zbir[3] = true;
            zbir[5] = true;
            zbir[7] = true;
            zbir[9] = true;
            zbir[12] = true;
            razlika = new String[13];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            }
            jasperFile = "report/templates/roba/CenovnikProizvodjaciJTable.jrxml";

        }

        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        xslFile = "xsl/KarticaArtikal.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, CenovnikProizvodjaci.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile,xslFile);
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
    
    
    /**
     * Builds the totals table for one producer in tab 1 from cenovnik_proizvodjac_ukupno. It has a
     * single 14-column layout with Zapremina and Tezina and no object-name or exit-date column.
     * The caller, jButton6ActionPerformed, has already refused object id 0.
     */
    public void napuniTabeluGrupaUkupno(int idGrupe) throws SQLException {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(1, "Odabrana proizviđač [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        int vrsta = jComboBox2.getSelectedIndex();
        String query = "";
        zaglavlje = "Cenovnik " + jComboBox1.getSelectedItem().toString() + "\n" + jComboBox6.getSelectedItem().toString();

        String jasperFile, xslFile;
        Boolean[] zbir;
        String[] razlika;
        
            // Function arguments are subject, object, producer and stock filter, in the same order
            // as cenovnik_proizvodjac_java.
            query = "SELECT l_artikal_id as \"Id\", "
                    + "l_sifra_artikla   as \"Sifra\", "
                    + "l_bar_kod         as \"BKod\", "
                    + "l_naziv_artikla   as \"Naziv\", "
                    + "l_jed_mere        as \"Jmer\", "
                    + "l_stanje          as \"Stanje\", "
                    + "l_zapremina       as \"Zapremina\", "
                    + "l_tezina          as \"Tezina\", "
                    + "l_cenazaliha      as \"VP Cena\", "
                    + "l_vp_vrednost     as \"VP Vrednost\", "
                    + "l_mp_cena         as \"MP Cena\", "
                    + "l_mp_vrednost     as \"MP Vrednost\", "
                    + "l_cenakostanja    as \"CenaK\", "
                    + "l_ck_vrednost     as \"VredK\" "
                    + "FROM cenovnik_proizvodjac_ukupno(" + subjektId + "," + objektId + "," + idGrupe + "," + vrsta + ") ORDER BY l_naziv_artikla";
            // Counted against this SELECT list, the true flags fall on Naziv, Stanje, Zapremina,
            // Tezina, VP Vrednost, MP Vrednost and VredK.
            zbir = new Boolean[14];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            }
            zbir[3] = true;
            zbir[5] = true;
            zbir[6] = true;
            zbir[7] = true;
            zbir[9] = true;
            zbir[11] = true;
            zbir[13] = true;
            razlika = new String[14];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            }
            jasperFile = "report/templates/roba/CenovnikProizvodjaciUkupnoJTable.jrxml";

        

        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        xslFile = "xsl/KarticaArtikal.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, CenovnikProizvodjaci.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile,xslFile);
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Builds the producer tree from artikli_proizvodjaci using the same id, name and nadpro
     * columns the name lookups query. Single selection is enforced because every handler reads
     * only one path from getSelectionPath.
     */
    public void napuniTree() {
        groot = new GrupaNadgrupa("proizvodjaci_id", "naziv", "nadpro", "artikli_proizvodjaci");
        modelg = new NodeTreeModel(groot);
        jTree1.setModel(modelg);
        TreeSelectionModel tsm = jTree1.getSelectionModel();
        tsm.setSelectionMode(javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);

    }

    /**
     * Fills jComboBox1 with the subjects that own, through a profit centre, at least one object
     * returned by get_uniq_objekt_dokumenta_transakcije(). It then selects the first subject and
     * fills the object combo for it. Tab 0 shows a loading message meanwhile and gets tabela1 back
     * at the end.
     */
    public void napuniSubjekte() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        // Cleared before the combo is emptied, so the events from removeAllItems and each addItem
        // are ignored by jComboBox1ItemStateChanged.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        // The combo and idSubjekt are cleared together and filled in the same loop, which keeps
        // index i in both referring to the same subject.
        idSubjekt.clear();
        String upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, subjekti.subjekti_sifra as sifra, subjekti.mesto "
                + " FROM subjekti "
                + " WHERE subjekti.subjekti_id IN "
                + " (SELECT profitni_centri.subjekti_id "
                + " FROM profitni_centri "
                + " WHERE profitni_centri.profitni_centri_id IN "
                + " (SELECT objekti.profitni_centri_id "
                + " FROM objekti "
                + " WHERE objekti.objekti_id IN  (SELECT * from get_uniq_objekt_dokumenta_transakcije()))) "
                + "ORDER BY naziv";

        Statement stmt;
        try {
            stmt = Konekcija.uzmiKonekciju().createStatement();
            ResultSet rest = stmt.executeQuery(upit);
            // Each row appends its id and its name at the same time, so a row's combo index equals
            // its index in idSubjekt.
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }
            // Item 0 is already selected by the first addItem, so this fires no new event. With no
            // rows at all, the combo is empty and this call throws.
            jComboBox1.setSelectedIndex(0);
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            // The guard opens only after the combo is complete. From here on, user selections
            // reload objects through the listener, while this first reload is called directly on
            // the next line.
            selectujSubjekt = 1;
            napuniObjekte(izabranSubjekt);
            // Both the normal path and the catch path end by restoring the tab 0 placeholder.
            jComboBox6.setSelectedIndex(0);
        } catch (SQLException ex) {
            Logger.getLogger(CenovnikProizvodjaci.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Runs after both the normal path and the catch, so the loading timer stops and tabela1
        // returns to tab 0 whether or not the query succeeded.
        pst.zaustaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, tabela1);
    }

    /**
     * Refills jComboBox6 and idObjekt for one subject, with "00000-Svi Objekti" as id 0 in front
     * of the subject's objects. The method is synchronized on this panel, so the startup thread
     * and a listener thread cannot interleave their clear-and-fill steps. jComboBox6 has no
     * listener, so filling it starts nothing else.
     */
    public synchronized void napuniObjekte(int subjektId) {
        idObjekt.clear();
        jComboBox6.removeAllItems();
        // The fixed first entry is added before the query, so it survives a failed query. If the
        // query throws, the combo holds just this entry.
        idObjekt.add(0);
        jComboBox6.addItem("00000-Svi Objekti");
        // Objects are restricted to those in get_uniq_objekt_dokumenta_transakcije() whose profit
        // centre belongs to the given subject, ordered by objekti_sifra. Each is shown as
        // sifra-naziv, for example "00012-Magacin".
        String upit = "SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv "
                + "FROM objekti, profitni_centri "
                + "WHERE objekti.objekti_id IN "
                + " (SELECT * FROM  get_uniq_objekt_dokumenta_transakcije()) "
                + "AND objekti.profitni_centri_id = profitni_centri.profitni_centri_id "
                + "AND profitni_centri.subjekti_id = " + subjektId
                + " ORDER BY objekti.objekti_sifra";
        Statement stmt;
        try {
            stmt = Konekcija.uzmiKonekciju().createStatement();
            ResultSet rest = stmt.executeQuery(upit);
            // imaslog records whether the query returned any row. With none, a second entry is
            // appended that also maps to id 0, so the print buttons and the totals table treat it
            // like "Svi Objekti".
            boolean imaslog = false;
            while (rest.next()) {
                idObjekt.add(rest.getInt("objekti_id"));
                String prikaz = rest.getString("objekti_sifra") + "-" + rest.getString("naziv");
                jComboBox6.addItem(prikaz);
                imaslog = true;
            }
            if (!imaslog) {
                idObjekt.add(0);
                jComboBox6.addItem("Nema Objekata za Cenovnik");
            }

        } catch (SQLException ex) {
            Logger.getLogger(CenovnikProizvodjaci.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    /* Formiranje JasperReport izvestaja za stampanje */

    public void stampa() {
        // Compiles the CenovnikProizvodjac template, fills it from the database with the current
        // selections as parameters and opens it in a JRViewer. A red mm:ss label counts elapsed
        // time meanwhile. Errors from the producer lookup or from JasperReports are reported
        // through Exceptions.printStackTrace.
        try {
            // Setting two minimum integer digits pads single digits, so 5 formats as "05".
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            // start is captured once and read by the timer's listener on every tick.
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
            // Each tick computes the time since start. After 125300 ms, minutes is 125300 / 60000
            // = 2 and seconds is (125300 % 60000) / 1000 = 5, so the label reads "02:05".
            Timer tim = new Timer(1000, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / 60000);
                    int seconds = (int) (((temp - start) % 60000) / 1000);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            // With an initial delay of 0, the first tick comes at once instead of after one
            // second, so the label starts at "00:00".
            tim.setInitialDelay(0);
            tim.start();
            InputStream reportTemplate = RetreiveFileStream.getFileStream(
                    "report/templates/roba/CenovnikProizvodjac.jrxml");
            TreePath tp = jTree1.getSelectionPath();
            String nazivGrupe, nazivGrupaStampa;
            int idGrupaStampa;
            // With a selected node, its name is looked up for the producer id, falling back to 0
            // when no row matches. With no selection, id 0 and the label "Svi Proizvodjači" are
            // used.
            if (tp != null) {
                nazivGrupe = tp.getLastPathComponent().toString();
                String query = "SELECT proizvodjaci_id, naziv,nadpro FROM artikli_proizvodjaci WHERE naziv = ?";
                PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                statement.setString(1, nazivGrupe);
                ResultSet results = statement.executeQuery();
                if (results.next()) {
                    idGrupaStampa = results.getInt("proizvodjaci_id");
                } else {
                    idGrupaStampa = 0;
                }
                // TreePath.toString lists every node from the root in brackets, so a node B under
                // a root A is passed as "[A, B]", not just B.
                nazivGrupaStampa = tp.toString();
            } else {
                idGrupaStampa = 0; //Svi artikli
                nazivGrupaStampa = "Svi Proizvodjači";
            }
            int vrsta = jComboBox2.getSelectedIndex();
            // Parameter names must match those declared in the template. Subject and object ids
            // come from the parallel lists, and vrsta is jComboBox2's index, 0 or 1.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("grupa", idGrupaStampa);
            params.put("vrsta", vrsta);
            params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
            params.put("objektnaziv", jComboBox6.getSelectedItem().toString());
            params.put("grupanaziv", nazivGrupaStampa);
            // The jrxml template is compiled on every print and is not cached between calls.
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            // fillReport runs against the shared connection from Konekcija, with these parameters
            // applied to the template.
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");

            // The timer stops only after pogledStampa returns. It is not reached when an exception
            // is thrown first.
            tim.stop();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
    
    /**
     * Identical to stampa except for the template it reads, CenovnikProizvodjacCene. Parameters,
     * the producer lookup and timer handling are the same.
     */
    public void stampa1() {
        try {
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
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
            InputStream reportTemplate = RetreiveFileStream.getFileStream(
                    "report/templates/roba/CenovnikProizvodjacCene.jrxml");
            TreePath tp = jTree1.getSelectionPath();
            String nazivGrupe, nazivGrupaStampa;
            int idGrupaStampa;
            if (tp != null) {
                nazivGrupe = tp.getLastPathComponent().toString();
                String query = "SELECT proizvodjaci_id, naziv,nadpro FROM artikli_proizvodjaci WHERE naziv = ?";
                PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                statement.setString(1, nazivGrupe);
                ResultSet results = statement.executeQuery();
                if (results.next()) {
                    idGrupaStampa = results.getInt("proizvodjaci_id");
                } else {
                    idGrupaStampa = 0;
                }
                nazivGrupaStampa = tp.toString();
            } else {
                idGrupaStampa = 0; //Svi artikli
                nazivGrupaStampa = "Svi Proizvodjači";
            }
            int vrsta = jComboBox2.getSelectedIndex();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("grupa", idGrupaStampa);
            params.put("vrsta", vrsta);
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
     * Identical to stampa except for the template, CenovnikProizvodjacCenovnik.
     */
    public void stampa2() {
        try {
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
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
            InputStream reportTemplate = RetreiveFileStream.getFileStream(
                    "report/templates/roba/CenovnikProizvodjacCenovnik.jrxml");
            TreePath tp = jTree1.getSelectionPath();
            String nazivGrupe, nazivGrupaStampa;
            int idGrupaStampa;
            if (tp != null) {
                nazivGrupe = tp.getLastPathComponent().toString();
                String query = "SELECT proizvodjaci_id, naziv,nadpro FROM artikli_proizvodjaci WHERE naziv = ?";
                PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                statement.setString(1, nazivGrupe);
                ResultSet results = statement.executeQuery();
                if (results.next()) {
                    idGrupaStampa = results.getInt("proizvodjaci_id");
                } else {
                    idGrupaStampa = 0;
                }
                nazivGrupaStampa = tp.toString();
            } else {
                idGrupaStampa = 0; //Svi artikli
                nazivGrupaStampa = "Svi Proizvodjači";
            }
            int vrsta = jComboBox2.getSelectedIndex();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("grupa", idGrupaStampa);
            params.put("vrsta", vrsta);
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
     * Identical to stampa except for the template, CenovnikProizvodjacObjekti, and the point where
     * the timer stops.
     */
    public void stampa3() {
        try {
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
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
            InputStream reportTemplate = RetreiveFileStream.getFileStream(
                    "report/templates/roba/CenovnikProizvodjacObjekti.jrxml");
            TreePath tp = jTree1.getSelectionPath();
            String nazivGrupe, nazivGrupaStampa;
            int idGrupaStampa;
            if (tp != null) {
                nazivGrupe = tp.getLastPathComponent().toString();
                String query = "SELECT proizvodjaci_id, naziv,nadpro FROM artikli_proizvodjaci WHERE naziv = ?";
                PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                statement.setString(1, nazivGrupe);
                ResultSet results = statement.executeQuery();
                if (results.next()) {
                    idGrupaStampa = results.getInt("proizvodjaci_id");
                } else {
                    idGrupaStampa = 0;
                }
                nazivGrupaStampa = tp.toString();
            } else {
                idGrupaStampa = 0; //Svi artikli
                nazivGrupaStampa = "Svi Proizvodjači";
            }
            int vrsta = jComboBox2.getSelectedIndex();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("grupa", idGrupaStampa);
            params.put("vrsta", vrsta);
            params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
            params.put("objektnaziv", jComboBox6.getSelectedItem().toString());
            params.put("grupanaziv", nazivGrupaStampa);
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            // Here the timer stops before the viewer is created, so the label covers only
            // compiling and filling the report.
            tim.stop();
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
          
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
    }
    }
    //Variables declaration - do not modify
    private JButton jButton1,jButton2,jButton3,jButton4,jButton5,jButton6;
    /**
     * jComboBox1 pairs with idSubjekt and jComboBox6 with idObjekt. jComboBox2 holds the two stock
     * filter entries whose index is used as vrsta.
     */
    private JComboBox jComboBox1,jComboBox2,jComboBox6;
    private JLabel jLabelVremeKonta;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    /**
     * Exactly two tabs are added in jBinit, and all loaders refer to them by index 0 and 1.
     */
    private JTabbedPane jTabbedPane1;
    private JTextField jTextField1;
    private JTree jTree1;
}
