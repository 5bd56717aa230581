/*
 * Shows stock levels per producer for a chosen subject and object, either as on-screen tables or
 * as JasperReports printouts. Construction builds the Swing layout, loads the producer tree and
 * fills the stock-filter combo. A worker thread then loads subjects and their objects into combos,
 * each backed by a list of ids at the same indexes. Each button and each right-click on the tree
 * starts its own thread. That thread reads the id lists at the current combo indexes and builds
 * either a query on the lager_proizvodjac function or a report parameter map. The result goes into
 * a tab or a report viewer, so the subject combo must be filled before any table or print action
 * runs.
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

/**
 * Panel with a top filter row (subject, object, stock filter, action buttons, elapsed-time label)
 * and, below it, the producer tree and a text field beside a two-tab area. The worker threads
 * share their state through fields: the id lists, the selected ids and the selectujSubjekt flag.
 */
public class LagerProizvodjaciIsporuke extends JPanel {

    /**
     * Table built by the last call to napuniTabelu or napuniTabeluGrupa. Each call replaces it
     * with a new instance, which is also placed into tab 0 or tab 1.
     */
    IzvestajiTabela iztTabela;
    IzvestajiTabela iztTabelaKartica;
    IzvestajiDetalj iztDetalj;
    private String zaglavlje;
    /**
     * Gate for the subject combo listener. It is 0 while napuniSubjekte refills jComboBox1, so the
     * selection event raised when the first item is added does not start an object reload. It is
     * set to 1 once the subjects and the first object list are loaded.
     */
    private int selectujSubjekt = 0;
    /**
     * Id of the subject whose objects are shown in jComboBox6; it stays 0 when no subject rows
     * were found.
     */
    private int izabranSubjekt = 0;
    private String upitDetalj;
    private String upitKartica;
    private int primKeyDetalj;
    /**
     * Ids read from the combos by the last table query; the print methods read the combos again
     * instead of using these fields.
     */
    private int subjektId;
    private int objektId;
    public Rectangle bounds;
    /**
     * Kept parallel to jComboBox1: item i of the combo has its subject id at index i, so every
     * lookup uses getSelectedIndex as the list index. The list and the combo must always be
     * cleared and filled together.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList();
    /**
     * Kept parallel to jComboBox6. Entry 0 is always 0, for the "Svi Objekti" item that
     * napuniObjekte adds first. An object id of 0 switches both table queries to the all-objects
     * form with the Skladište column.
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
     * The stock filter choices. Their order in jComboBox2 fixes the index 0 to 3 that is sent as
     * the last argument of lager_proizvodjac and as the report parameter odluka, so reordering the
     * items changes the meaning of the numbers sent.
     */
    private static final String SVA = "Sva Stanja";
    private static final String RAZLICITO = "Razlicita od nule";
    private static final String VECE = "Vece od nule";
    private static final String MANJE = "Manje od nule";
    /**
     * Placeholder text for tab 0. It is also put back into that tab after the subject or object
     * lists reload, replacing any table shown there.
     */
    String praznostr1 = "Ovde će biti prikazan\nLager za sve proizvođače\nklikom na dugme tabela\n- - - - - - - - -\n";
    /**
     * Placeholder text for tab 1, replaced by napuniTabeluGrupa after a right-click on a tree
     * node.
     */
    String praznostr2 = "Ovde će biti prikazan\nLager za odabrane proizvođače\nizborom grupe i klikom na desni taster miša\n- - - - - - - - -\n";
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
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
     * All setup is delegated to jBinit. The panel is returned before the subjects finish loading,
     * because that part runs on a separate thread.
     */
    public LagerProizvodjaciIsporuke() {
        jBinit();
    }

    /**
     * The order of steps matters: controls first, then the tree and combos, then the tabs, and the
     * subject load last on its own thread.
     */
    private void jBinit() {
        // Enter also moves focus to the next component
        Set forwardKeys = getFocusTraversalKeys(
                KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        // getFocusTraversalKeys returns an unmodifiable set, so the code extends a copy and sets
        // it back; calling add on the returned set itself would throw
        // UnsupportedOperationException.
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
                newForwardKeys);
        // Every later step in this method uses fields created here, so this call must come first.
        initComponents();
        napuniTree();
        // JIDE searchable support lets the user type in each combo to jump to a matching item.
        SearchableUtils.installSearchable(jComboBox1);
        SearchableUtils.installSearchable(jComboBox6);
        SearchableUtils.installSearchable(jComboBox2);
        // Items are added in declaration order, so SVA is index 0, RAZLICITO 1, VECE 2 and MANJE
        // 3. That index is what getSelectedIndex later sends to the database and to the reports.
        jComboBox2.removeAllItems();
        jComboBox2.addItem(SVA);
        jComboBox2.addItem(RAZLICITO);
        jComboBox2.addItem(VECE);
        jComboBox2.addItem(MANJE);
        // Both tabs must exist before the worker thread starts, because napuniSubjekte replaces
        // the component at index 0 and setComponentAt fails on a missing index.
        jTabbedPane1.addTab("1.Sve proizvođači", tabela1);
        jTabbedPane1.addTab("2.Odabrani proizvođači", tabela2);
        // Subjects load off the calling thread, so construction returns at once; a progress handle
        // stays in the platform status area while napuniSubjekte runs.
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
     * Creates the controls and wires each to a handler. A subject change reloads the objects,
     * jButton1 builds the table in tab 0, jButton2 to jButton6 start the five print variants, and
     * a tree click can build the table in tab 1.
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
        jButton6 = new JButton();

        // The panel places its single child, jPanel1, along a row, so jPanel1 fills the whole
        // area.
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        jComboBox1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        // The icon is loaded from the classpath next to this class. If the resource is missing,
        // getResource returns null and the ImageIcon constructor fails, which stops construction.
        jButton1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        // jButton1 and jButton2 are both labelled 1: one shows the table, the other prints the
        // same selection.
        jButton1.setText("1");
        jButton1.setToolTipText("<html>Tabela svi<br>\nproizvođači, odabran<br>\nobjekat</html>");
        jButton1.setMargin(new Insets(0, 0, 0, 0));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton2.setText("1");
        jButton2.setToolTipText("<html>Odabran objekat<br>\ni proizvođač<br>\nŠtampani dokument<html>");
        jButton2.setMargin(new Insets(0, 0, 0, 0));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // stampa(0) prints for the selected object and for the producer chosen in the
                // tree.
                stampaLista(evt);
            }
        });

        // Every mouse click reaches the handler, which checks for the right button itself.
        jTree1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                JTree1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jTree1);

        jButton3.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton3.setText("2");
        jButton3.setToolTipText("<html>Svi proizvođači<br>\nodabran objekat<br>\nŠtampani dokument<html>");
        jButton3.setMargin(new Insets(0, 0, 0, 0));
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // stampa(1) prints for the selected object and all producers, ignoring the tree
                // selection.
                jButton3stampaLista(evt);
            }
        });

        jLabelVremeKonta.setText("Vreme");

        jButton4.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton4.setText("3");
        jButton4.setToolTipText("<html>Odabran<br>\nproizvođač<br>\nŠtampani dokument<html>");
        jButton4.setMargin(new Insets(0, 0, 0, 0));
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // stampa1(0) prints the producer chosen in the tree and sends no object parameter.
                jButton4stampaLista(evt);
            }
        });

        jButton5.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton5.setText("4");
        jButton5.setToolTipText("<html>Svi proizvođači<br>\nŠtampani dokument<html>");
        jButton5.setMargin(new Insets(0, 0, 0, 0));
        jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // stampa1(1) prints all producers and sends no object parameter.
                jButton5stampaLista(evt);
            }
        });

        jButton6.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton6.setText("5");
        jButton6.setToolTipText("<html>Svi proizvođači<br>\nŠtampani dokument<br>\ngrupisan po proizvođačima<html>");
        jButton6.setMargin(new Insets(0, 0, 0, 0));
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // stampa2(1) prints all producers with the LagerProizvodjacBy template.
                jButton6stampaLista(evt);
            }
        });

        // Top row: the three combos have fixed widths of 218, 229 and 98, then the buttons and the
        // time label follow with no gaps, and a final gap stretches to take the spare width.
        // Bottom row: the tree sits above the text field on the left, and the tabs take the rest.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, 218, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, 229, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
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
                        .addGap(0, 0, 0)
                        .addComponent(jButton6)
                        .addGap(0, 0, 0)
                        .addComponent(jLabelVremeKonta)
                        .addGap(0, 34, Short.MAX_VALUE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTabbedPane1)))
                .addContainerGap())
        );
        // Vertically, the filter row keeps its preferred height. Below it, the tree scroll pane
        // (preferred 292) and the tabs (preferred 312) both grow with the panel, while the text
        // field keeps its own height.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jButton1)
                    .addComponent(jButton2)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jButton3)
                        .addComponent(jButton4)
                        .addComponent(jButton5)
                        .addComponent(jLabelVremeKonta)
                        .addComponent(jButton6)))
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 292, Short.MAX_VALUE)
                        .addGap(0, 0, 0)
                        .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE))
                .addGap(0, 0, 0))
        );

        add(jPanel1);
    }

    /**
     * Runs napuniTabelu on a new thread. A SQLException is logged, and the progress handle is
     * still finished because the catch returns normally.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {
            public void run() {
                Cancellable clb = new Cancellable() {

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

                    Logger.getLogger(LagerProizvodjaciIsporuke.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Wraps stampa(0) in a worker thread with a progress handle, so the report is compiled and
     * filled off the calling thread.
     */
    private void stampaLista(ActionEvent evt) {
        Runnable run = new Runnable() {
            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Cenovnik grupe, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Cenovnik grupe...");
                stampa(0);
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Each selection change fires a DESELECTED event for the old item and a SELECTED event for the
     * new one, so filtering on SELECTED starts one reload per change. The selectujSubjekt check
     * skips the event raised while napuniSubjekte is still adding items.
     */
    private void jComboBox1ItemStateChanged(ItemEvent evt) {
        if (selectujSubjekt == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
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
                    // While the objects reload, tab 0 shows the PostaviTimer message and is
                    // brought to the front. Afterwards the tabela1 placeholder is put back, so any
                    // table that was in tab 0 is discarded and must be rebuilt with button 1.
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());
                    jTabbedPane1.setSelectedIndex(0);
                    // Example: with subject ids [7, 3] loaded and the second name selected, index
                    // 1 gives izabranSubjekt 3, and jComboBox6 is refilled with the objects of
                    // subject 3.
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
     * Only the right button starts the lookup. It uses the tree path that is already selected and
     * does nothing when no node is selected.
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
                    ProgressHandle p = ProgressHandleFactory.createHandle("Lager proizvodači, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Cenovnik proizvodači...");
                    try {

                        TreePath tp = jTree1.getSelectionPath();
                        if (tp != null) {
                            // The node label is matched against artikli_proizvodjaci.naziv. The
                            // text field first shows the label and is overwritten with the id only
                            // when a row matches, so a label with no matching row leaves tab 1
                            // unchanged. When several rows share the name, only the first one
                            // returned is used.
                            String nazivGrupe = tp.getLastPathComponent().toString();

                            jTextField1.setText(tp.getLastPathComponent().toString());
                            String query = "SELECT proizvodjaci_id, naziv,nadpro FROM artikli_proizvodjaci WHERE naziv = ?";
                            PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                            statement.setString(1, nazivGrupe);
                            ResultSet results = statement.executeQuery();
                            if (results.next()) {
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
     * Wraps stampa(1) in a worker thread: selected object, all producers.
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
     * Wraps stampa1(0) in a worker thread: the producer from the tree, with no object parameter.
     */
    private void jButton4stampaLista(ActionEvent evt) {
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
                stampa1(0);
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Wraps stampa1(1) in a worker thread: all producers, with no object parameter.
     */
    private void jButton5stampaLista(ActionEvent evt) {
        Runnable run = new Runnable() {
            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Formiram cenovnik...");
                stampa1(1);
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Wraps stampa2(1) in a worker thread; this is the only caller shown, so the grupa parameter
     * is 0 here.
     */
    private void jButton6stampaLista(ActionEvent evt) {
        Runnable run = new Runnable() {
            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Formiram cenovnik...");
                stampa2(1);
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Builds the table for tab 0 from the current subject, object and stock filter, with 0 as the
     * third argument of lager_proizvodjac where napuniTabeluGrupa passes a producer id. Both
     * combos must be filled first: an empty combo gives index -1, and the list lookup throws
     * IndexOutOfBoundsException before any query runs.
     */
    public void napuniTabelu() throws SQLException {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // The tab title carries the object name; the header zaglavlje set below carries the
        // subject name.
        jTabbedPane1.setTitleAt(0, "Svi proizvođači [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        // Example: subject 5, "Svi Objekti" and "Vece od nule" give vrsta 2, producing FROM
        // lager_proizvodjac(5,0,0,2) ORDER BY l_naziv_artikla.
        int vrsta = jComboBox2.getSelectedIndex();
        String query;
        Boolean[] zbir;
        String[] razlika;
        // An object id of 0 comes from the "Svi Objekti" item or the "Nema Objekata za Pregled"
        // item. That case adds l_naziv_objekta as the Skladište column, giving 13 columns instead
        // of 12.
        if (objektId == 0) {
            // SVI OBJEKTI
            query = ""
                    + "SELECT "
                    + "l_artikal_id        as \"Id\", "
                    + "l_sifra_artikla     as \"Sifra\", "
                    + "l_naziv_artikla     as \"Naziv\", "
                    + "l_jed_mere          as \"Jmer\", "
                    + "l_naziv_objekta     as \"Skladište\", "
                    + "l_stanje            as \"Stanje\", "
                    + "l_poruceno          as \"Poručeno\", "
                    + "l_isporuka          as \"Isporuka\", "
                    + "l_zaliha            as \"Zaliha\", "
                    + "l_cenazaliha        as \"VP Cena\", "
                    + "l_vp_vrednost       as \"VP Vrednost\", "
                    + "l_mp_cena           as \"MP Cena\", "
                    + "l_mp_vrednost       as \"MP Vrednost\" "
                    + "FROM lager_proizvodjac("
                    + subjektId
                    + ","
                    + objektId
                    + ",0,"
                    + vrsta
                    + ") ORDER BY l_naziv_artikla";
            // One flag per selected column, in select order: 13 here. Both this array and razlika
            // must change together with the column list whenever a column is added or removed.
            zbir = new Boolean[]{
                false,
                false,
                false,
                false,
                true,
                true,
                true,
                true,
                true,
                false,
                true,
                false,
                true
            };
            razlika = new String[]{
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""
            };
        } else {
            // ODABRAN OBJEKAT
            query = ""
                    + "SELECT "
                    + "l_artikal_id       as \"Id\", "
                    + "l_sifra_artikla    as \"Sifra\", "
                    + "l_naziv_artikla    as \"Naziv\", "
                    + "l_jed_mere         as \"Jmer\", "
                    + "l_stanje           as \"Stanje\", "
                    + "l_poruceno         as \"Poručeno\", "
                    + "l_isporuka         as \"Isporuka\", "
                    + "l_zaliha           as \"Zaliha\", "
                    + "l_cenazaliha       as \"VP Cena\", "
                    + "l_vp_vrednost      as \"VP Vrednost\", "
                    + "l_mp_cena          as \"MP Cena\", "
                    + "l_mp_vrednost      as \"MP Vrednost\" "
                    + "FROM lager_proizvodjac("
                    + subjektId
                    + ","
                    + objektId
                    + ",0,"
                    + vrsta
                    + ") ORDER BY l_naziv_artikla";
            // The same rule holds for the 12-column single-object form: twelve flags and twelve
            // strings, one per column.
            zbir = new Boolean[]{false, false, true, false, true, true, true, true, false, true, false, true};
            razlika = new String[]{"", "", "", "", "", "", "", "", "", "", "", ""};
        }
        zaglavlje = "Lager " + jComboBox1.getSelectedItem().toString();
        // poPos and poApi are passed as parallel arrays: position 0, the Id column, is paired with
        // the string api.ArtikalDetalj.
        int poPos[] = new int[]{0};
        String poApi[] = new String[]{"api.ArtikalDetalj"};
        // Each call builds a new IzvestajiTabela from the query, and it replaces the timer message
        // in tab 0; the timer is stopped only after the table is placed.
        iztTabela = new IzvestajiTabela(query, zaglavlje, LagerProizvodjaciIsporuke.class, this, zbir, razlika, poPos, poApi);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Works like napuniTabelu but fills tab 1 and passes idGrupe, the producer id found from the
     * tree, as the third argument. Example: subject 5, object 12, producer 40 and SVA give
     * lager_proizvodjac(5,12,40,0).
     */
    public void napuniTabeluGrupa(int idGrupe) throws SQLException {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(1, "Odabran proizviđač [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        int vrsta = jComboBox2.getSelectedIndex();
        String query;
        Boolean[] zbir;
        String[] razlika;
        if (objektId == 0) {
            // SVI OBJEKTI
            query = ""
                    + "SELECT "
                    + "l_artikal_id        as \"Id\", "
                    + "l_sifra_artikla     as \"Sifra\", "
                    + "l_naziv_artikla     as \"Naziv\", "
                    + "l_jed_mere          as \"Jmer\", "
                    + "l_naziv_objekta     as \"Skladište\", "
                    + "l_stanje            as \"Stanje\", "
                    + "l_poruceno          as \"Poručeno\", "
                    + "l_isporuka          as \"Isporuka\", "
                    + "l_zaliha            as \"Zaliha\", "
                    + "l_cenazaliha        as \"VP Cena\", "
                    + "l_vp_vrednost       as \"VP Vrednost\", "
                    + "l_mp_cena           as \"MP Cena\", "
                    + "l_mp_vrednost       as \"MP Vrednost\" "
                    + "FROM lager_proizvodjac("
                    + subjektId
                    + ","
                    + objektId
                    + ","
                    + idGrupe
                    + ","
                    + vrsta
                    + ") ORDER BY l_naziv_artikla";
            // The all-objects form again has 13 flags and 13 strings, one per column including
            // Skladište.
            zbir = new Boolean[]{
                false,
                false,
                false,
                false,
                true,
                true,
                true,
                true,
                true,
                false,
                true,
                false,
                true
            };
            razlika = new String[]{
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""
            };
        } else {
            // ODABRAN OBJEKAT
            query = ""
                    + "SELECT "
                    + "l_artikal_id       as \"Id\", "
                    + "l_sifra_artikla    as \"Sifra\", "
                    + "l_naziv_artikla    as \"Naziv\", "
                    + "l_jed_mere         as \"Jmer\", "
                    + "l_stanje           as \"Stanje\", "
                    + "l_poruceno         as \"Poručeno\", "
                    + "l_isporuka         as \"Isporuka\", "
                    + "l_zaliha           as \"Zaliha\", "
                    + "l_cenazaliha       as \"VP Cena\", "
                    + "l_vp_vrednost      as \"VP Vrednost\", "
                    + "l_mp_cena          as \"MP Cena\", "
                    + "l_mp_vrednost      as \"MP Vrednost\" "
                    + "FROM lager_proizvodjac("
                    + subjektId
                    + ","
                    + objektId
                    + ","
                    + idGrupe
                    + ","
                    + vrsta
                    + ") ORDER BY l_naziv_artikla";
            // The single-object form has 12 flags, matching the same form in napuniTabelu.
            zbir = new Boolean[]{
                false,
                false,
                true,
                false,
                true,
                true,
                true,
                true,
                false,
                true,
                false,
                true
            };
            razlika = new String[]{
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""
            };
        }
        // The header uses the subject name, the same way as in tab 0.
        zaglavlje = "Lager " + jComboBox1.getSelectedItem().toString();
        int poPos[] = new int[]{0};
        String poApi[] = new String[]{"api.ArtikalDetalj"};
        iztTabela = new IzvestajiTabela(query, zaglavlje, LagerProizvodjaciIsporuke.class, this, zbir, razlika, poPos, poApi);
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Builds the producer tree from artikli_proizvodjaci, giving the same id, name and parent
     * columns that the tree handler and print methods query. Single selection means
     * getSelectionPath returns at most one path for those lookups.
     */
    public void napuniTree() {
        groot = new GrupaNadgrupa("proizvodjaci_id", "naziv", "nadpro", "artikli_proizvodjaci");
        modelg = new NodeTreeModel(groot);
        jTree1.setModel(modelg);
        TreeSelectionModel tsm = jTree1.getSelectionModel();
        tsm.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    }

    /**
     * Reloads the subjects. It lists only subjects owning a profit centre that owns an object
     * returned by get_uniq_objekt_dokumenta_transakcije, sorted by name. Names go into jComboBox1
     * and ids into idSubjekt at the same index, then the objects of the first subject are loaded.
     */
    public void napuniSubjekte() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        // The listener gate is closed before the combo is emptied and refilled, and reopened only
        // after the first subject is selected. That way the listener does not start a second
        // object reload next to the direct napuniObjekte call below.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        String upit = ""
                + "SELECT "
                + "subjekti.subjekti_id, "
                + "subjekti.kratak_naziv as naziv, "
                + "subjekti.subjekti_sifra as sifra, "
                + "subjekti.mesto "
                + " FROM subjekti "
                + " WHERE subjekti.subjekti_id IN "
                + " (SELECT profitni_centri.subjekti_id "
                + " FROM profitni_centri "
                + " WHERE profitni_centri.profitni_centri_id IN "
                + " (SELECT objekti.profitni_centri_id "
                + " FROM objekti "
                + " WHERE objekti.objekti_id IN "
                + " (SELECT * from get_uniq_objekt_dokumenta_transakcije()))) ORDER BY naziv";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                String naziv = rest.getString("naziv");
                jComboBox1.addItem(naziv);
            }
            // With no subject rows the selection is skipped and izabranSubjekt stays 0.
            if (!idSubjekt.isEmpty()) {
                jComboBox1.setSelectedIndex(0);
                izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            }
            selectujSubjekt = 1;
            // This runs even when no subjects were found; objects are then requested for subject
            // id 0.
            napuniObjekte(izabranSubjekt);
            // Index 0 always exists because napuniObjekte adds "Svi Objekti" first, so the default
            // object choice is all objects.
            jComboBox6.setSelectedIndex(0);
        } catch (SQLException ex) {
            Logger.getLogger(LagerProizvodjaciIsporuke.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Tab 0 goes back to the placeholder whether or not the query failed, because the
        // SQLException is caught above.
        pst.zaustaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, tabela1);
    }

    /**
     * Refills jComboBox6 and idObjekt for one subject: objects whose profit centre belongs to that
     * subject and whose id is among get_uniq_objekt_dokumenta_transakcije, ordered by code. The
     * int subject id is joined straight into the SQL text.
     */
    public void napuniObjekte(int subjektId) {
        idObjekt.clear();
        jComboBox6.removeAllItems();

        // Ubaci u idObjekt '0' za odabir svih objekata
        idObjekt.add(0);
        // Example: objects (12, "01", "Magacin") and (15, "02", "Lokal") give the items "Svi
        // Objekti", "01-Magacin" and "02-Lokal", with ids [0, 12, 15].
        jComboBox6.addItem("Svi Objekti");
        String upit = ""
                + "SELECT "
                + "objekti.objekti_id, "
                + "objekti.objekti_sifra, "
                + "objekti.naziv "
                + "FROM "
                + "objekti, profitni_centri "
                + "WHERE "
                + "objekti.objekti_id IN " // objekti iz dokumenta transakcija
                + " (SELECT * FROM "
                + " get_uniq_objekt_dokumenta_transakcije()) "
                + "AND "
                + "objekti.profitni_centri_id = profitni_centri.profitni_centri_id "
                + "AND "
                + "profitni_centri.subjekti_id = " + subjektId
                + " ORDER BY objekti.objekti_sifra";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            boolean imaslog = false;
            while (rest.next()) {
                idObjekt.add(rest.getInt("objekti_id"));
                String objektSifra = rest.getString("objekti_sifra");
                objektSifra = objektSifra.concat("-").concat(rest.getString("naziv"));
                jComboBox6.addItem(objektSifra);
                imaslog = true;
            }
            // With no rows, a second item with id 0 is added, so the combo has two entries and
            // either one runs the all-objects query.
            if (!imaslog) {
                idObjekt.add(0);
                jComboBox6.addItem("Nema Objekata za Pregled");
            }
        } catch (SQLException ex) {
            Logger.getLogger(LagerProizvodjaciIsporuke.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                Konekcija.uzmiKonekciju().commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * Prints stock for the selected subject and object from LagerObjektProizvodjac.jrxml. With
     * odluka 0, the producer comes from the tree selection; any other value, or no selection,
     * prints all producers with grupa 0. jButton2 calls it with 0 and jButton3 with 1.
     */
    public void stampa(int odluka) {
        try {
            NumberFormat format = NumberFormat.getNumberInstance();
            // Two minimum integer digits make the label read like 01:05.
            format.setMinimumIntegerDigits(2);

            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
            // Fires every second on the Swing event thread. Example: at 75,000 ms elapsed, 75000 /
            // 60000 gives 1 minute and 75000 % 60000 / 1000 gives 15 seconds, shown as 01:15. An
            // initial delay of 0 shows 00:00 at once.
            Timer tim = new Timer(1000, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / (1000 * 60));
                    int seconds = (int) (((temp - start) % (1000 * 60)) / 1000);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();

            TreePath tp = jTree1.getSelectionPath();
            int idGrupaStampa;
            String nazivGrupaStampa;
            // grupa is 0 both for all producers and when the selected label matches no row. The
            // names differ: tp.toString gives the whole path in brackets, such as [root, child],
            // while the all-producers case uses a fixed text.
            if (odluka == 0) {
                if (tp != null) {
                    String nazivGrupe = tp.getLastPathComponent().toString();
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
                    idGrupaStampa = 0;
                    nazivGrupaStampa = "Svi Proizvodjači";
                }
            } else {
                idGrupaStampa = 0;
                nazivGrupaStampa = "Svi Proizvodjači";
            }
            JRGzipVirtualizer virtualizer = null;
            try {
                virtualizer = new JRGzipVirtualizer(2);
                // The template is read and compiled on every print, then filled over the
                // connection from Konekcija. The map keys are the parameter names the template
                // receives.
                InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/LagerObjektProizvodjac.jrxml");
                Map<String, Object> params = new HashMap<String, Object>();
                // subjekt and objekt come from the id lists at the combos' current indexes. odluka
                // here is the stock-filter index 0 to 3, not the method argument of the same name.
                params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
                params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
                params.put("grupa", idGrupaStampa);
                params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
                params.put("objektnaziv", jComboBox6.getSelectedItem().toString());
                params.put("grupanaziv", nazivGrupaStampa);
                params.put("odluka", jComboBox2.getSelectedIndex());
                params.put("nazivodluka", jComboBox2.getSelectedItem().toString());
                JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
                JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
                PogledStampaJasper psj = new PogledStampaJasper();
                // The filled print is shown in a JRViewer through PogledStampaJasper; the
                // elapsed-time timer is stopped after that call returns.
                psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
                tim.stop();
            } finally {
                if (virtualizer != null) {
                    virtualizer.cleanup();
                }
            }
        } catch (SQLException ex) {
            // SQL and report errors go to the platform exception display and do not leave the
            // method.
            Exceptions.printStackTrace(ex);
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            // The commit runs in every case, including after a caught exception.
            try {
                Konekcija.uzmiKonekciju().commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * Same flow as stampa, but with LagerProizvodjac.jrxml and no object parameters: only the
     * subject, producer and stock filter are sent. jButton4 calls it with odluka 0 (producer from
     * the tree) and jButton5 with 1 (all producers).
     */
    public void stampa1(int odluka) {
        try {
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
            Timer tim = new Timer(1000, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / (1000 * 60));
                    int seconds = (int) (((temp - start) % (1000 * 60)) / 1000);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();
            TreePath tp = jTree1.getSelectionPath();
            int idGrupaStampa;
            String nazivGrupaStampa;
            if (odluka == 0) {
                if (tp != null) {
                    String nazivGrupe = tp.getLastPathComponent().toString();
                    String query = "SELECT proizvodjaci_id, naziv,nadpro FROM artikli_proizvodjaci WHERE naziv = ?";
                    PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                    // The producer lookup by tree label is the same as in stampa and the tree
                    // handler: the first matching row gives the id, and no match gives 0.
                    statement.setString(1, nazivGrupe);
                    ResultSet results = statement.executeQuery();
                    if (results.next()) {
                        idGrupaStampa = results.getInt("proizvodjaci_id");
                    } else {
                        idGrupaStampa = 0;
                    }
                    nazivGrupaStampa = tp.toString();
                } else {
                    idGrupaStampa = 0;
                    nazivGrupaStampa = "Svi Proizvodjači";
                }
            } else {
                idGrupaStampa = 0;
                nazivGrupaStampa = "Svi Proizvodjači";
            }
            JRGzipVirtualizer virtualizer = null;
            try {
                virtualizer = new JRGzipVirtualizer(2);
                InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/LagerProizvodjac.jrxml");
                Map<String, Object> params = new HashMap<String, Object>();
                // Six parameters are sent, since objekt and objektnaziv are left out: subjekt,
                // grupa, subjektnaziv, grupanaziv, odluka and nazivodluka.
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
                Konekcija.uzmiKonekciju().commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * Same flow as stampa1, with LagerProizvodjacBy.jrxml and the same six parameters. jButton6
     * calls it with odluka 1, so the tree branch below is skipped for that button and all
     * producers are printed.
     */
    public void stampa2(int odluka) {
        try {
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12)); // NOI18N
            Timer tim = new Timer(1000, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    // Minutes and seconds are derived as in stampa; for example, 3,725,000 ms
                    // elapsed shows 62:05.
                    int minutes = (int) ((temp - start) / (1000 * 60));
                    int seconds = (int) (((temp - start) % (1000 * 60)) / 1000);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();
            TreePath tp = jTree1.getSelectionPath();
            int idGrupaStampa;
            String nazivGrupaStampa;
            if (odluka == 0) {
                if (tp != null) {
                    String nazivGrupe = tp.getLastPathComponent().toString();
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
                    idGrupaStampa = 0;
                    nazivGrupaStampa = "Svi Proizvodjači";
                }
            } else {
                idGrupaStampa = 0;
                nazivGrupaStampa = "Svi Proizvodjači";
            }
            JRGzipVirtualizer virtualizer = null;
            try {
                virtualizer = new JRGzipVirtualizer(2);
                // Only the template path differs from stampa1; the parameter keys and their
                // sources are the same.
                InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/LagerProizvodjacBy.jrxml");
                Map<String, Object> params = new HashMap<String, Object>();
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
                // As in the other print methods, the commit runs after success or failure.
                Konekcija.uzmiKonekciju().commit();
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }
}
