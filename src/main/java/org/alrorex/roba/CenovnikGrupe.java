/*
 * Shows article price lists for a chosen subject, object and article group, either as tables in
 * two tabs or as printed JasperReports documents. The constructor builds the form, loads the group
 * tree and then starts a thread that fills the subject combo, which in turn fills the object
 * combo. The table button fills tab 0 for all groups, and a right-click on the tree fills tab 1
 * for the selected group. Each of the five print buttons starts a thread that calls one of stampa1
 * to stampa5, and each of those compiles a template, fills it over the shared connection and opens
 * a viewer. The combos and the id lists idSubjekt and idObjekt are kept index-aligned, and every
 * background thread holds zakljucavanje while it reads or rebuilds them and the tabs.
 */
package org.alrorex.roba;

import java.awt.Color;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
import org.alrorex.api.OvlascenjaSubjektiObjektiVd;
import org.alrorex.api.PogledStampaJasper;
import org.alrorex.api.PostaviTimer;
import org.alrorex.api.PretragaNode;
import org.alrorex.api.RetreiveFileStream;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.openide.explorer.view.NodeTreeModel;
import org.openide.util.Exceptions;

public class CenovnikGrupe extends javax.swing.JPanel {
    /**
     * Holds the table component most recently built by napuniTabelu or napuniTabeluGrupa, so it
     * points to whichever of the two tabs was filled last.
     */
    IzvestajiTabela iztTabela;
    IzvestajiTabela iztTabelaKartica;
    IzvestajiDetalj iztDetalj;
    /**
     * Rebuilt before each table as "Cenovnik: <subject>" plus a newline and "Skladište: <object>",
     * using the texts shown in the two combos.
     */
    private String zaglavlje;
    /**
     * Gate for jComboBox1ItemStateChanged. It is 0 while napuniSubjekte clears and refills
     * jComboBox1, because removeAllItems, addItem and setSelectedIndex all fire item events. It
     * becomes 1 only once the list and its first selection are in place.
     */
    private int selectujSubjekt = 0;
    /**
     * The id of the chosen subject, read from idSubjekt at the combo's selected index. It is
     * passed to napuniObjekte whenever the object list is rebuilt.
     */
    private int izabranSubjekt = 0;
    private String upitDetalj;
    private String upitKartica;
    private int primKeyArtikal;
    private int primKeyDetalj;
    /**
     * Copied from the id lists at the start of each table fill, then concatenated into the SQL
     * function call, for example cenovnik_sve_grupe(5,0).
     */
    private int subjektId;
    private int objektId;
    public Rectangle bounds;
    /**
     * Each instance of this panel has its own list. Element i holds the id of item i in
     * jComboBox1, so the two must always be cleared and filled together.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList<Integer>();
    /**
     * Per instance like idSubjekt. Element i holds the id of item i in jComboBox6. An id of 0
     * means "all objects"; -1 marks the placeholder entry when no object was found.
     */
    private ArrayList<Integer> idObjekt = new ArrayList<Integer>();
    /**
     * Held by the background threads while they refill or read the id lists, combos and tabs.
     */
    private final Object zakljucavanje = new Object();
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    static int counter = 0;
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
//modeltree
    private DefaultTreeModel model;
    private PretragaNode root;

    /**
     * The tree model built by napuniTree. Tree selections are turned back into group ids by
     * looking up the node's display name in grupeartikala.
     */
    private DefaultTreeModel modelg;
    private GrupaNadgrupa groot;
    private static final String SVA = "Sva Stanja";
    private static final String VECE = "Ve\u0107e od nule";
    /**
     * Shown in tab 0 until a table is loaded. It is put back into tab 0 every time subjects or
     * objects are reloaded.
     */
    String praznostr1 = "Ovde \u0107e biti prikazan\n" +
            "cenovnik za sve grupe\n" +
            "klikom na dugme tabela\n" +
            "- - - - - - - - -\n";
    String praznostr2 = "Ovde \u0107e biti prikazan\n" +
            "cenovnik za odabranu grupu\n" +
            "izborom grupe i klikom na desni taster mi\u0161a\n" +
            "- - - - - - - - -\n";
    /**
     * Placeholder components for the two tabs. tabela1 is reinstalled in tab 0 after each subject
     * reload, and that replaces any table shown there.
     */
    JTextArea tabela1 = new javax.swing.JTextArea(praznostr1);
    JTextArea tabela2 = new javax.swing.JTextArea(praznostr2);

    /**
     * Only delegates to jBint. Subjects and objects load on a separate thread afterwards, so the
     * combos can be empty for a short time after construction.
     */
    public CenovnikGrupe() {
        jBint();
    }
    /**
     * The order of steps matters: initComponents must create jTree1 and jTabbedPane1 before
     * napuniTree sets the model, and tabs 0 and 1 must exist before the loader thread calls
     * setComponentAt(0, ...). The thread is therefore started last.
     */
    private void jBint() {
        pbar = new ProgressMonitor(null,
                "Otvaranje Tabele",
                "Inicijalizacija . . .",
                0, 100);

        // Make ENTER keypress act like TAB key.
        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        // A copy is needed because getFocusTraversalKeys returns an unmodifiable set. ENTER is
        // added to the copy, and the copy is installed as the new forward set.
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);

        initComponents();
        napuniTree();
        // The generated layout creates no tabs. Indexes 0 (all groups) and 1 (selected group) are
        // created here and are the fixed targets of every later setTitleAt and setComponentAt
        // call.
        jTabbedPane1.addTab("1.Sve grupe", tabela1);
        jTabbedPane1.addTab("2.Odabrana grupa", tabela2);
        // Loads the subjects, and through them the objects, away from the calling thread, with a
        // NetBeans progress handle and a status-bar text shown during the load.
        Runnable run = new Runnable() {

            public void run() {
                org.openide.util.Cancellable clb = new org.openide.util.Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final org.netbeans.api.progress.ProgressHandle p = org.netbeans.api.progress.ProgressHandleFactory.createHandle("\u041e\u010ditavam podatke", clb);
                p.start();
                org.openide.awt.StatusDisplayer.getDefault().setStatusText("Subjekti...");
                // The lock keeps a table fill or a print from reading idSubjekt, idObjekt or the
                // combos while they are being cleared and refilled here.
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
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates the generated components. The top row holds the subject combo, the object combo,
        // the table button, five print buttons and a time label. Below it, the group tree with a
        // text field under it sits to the left of the tabbed pane.
        jPanel1 = new javax.swing.JPanel();
        jComboBox1 = new javax.swing.JComboBox();
        jComboBox6 = new javax.swing.JComboBox();
        jButton1 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTree1 = new javax.swing.JTree();
        jTextField1 = new javax.swing.JTextField();
        jButton3 = new javax.swing.JButton();
        jLabelVremeKonta = new javax.swing.JLabel();
        jButton4 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();

        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        // Item events arrive for both deselection and selection. The handler filters them, so only
        // one reload per user choice takes place.
        jComboBox1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        // jButton1 fills the all-groups table. jButton3 to jButton7 further down each start one of
        // stampa1 to stampa5.
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton1.setText("1");
        jButton1.setToolTipText("Tabela Dokumenta");
        jButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // The handler reacts only to the third mouse button. Left clicks just change the tree
        // selection, which the print methods read later.
        jTree1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                JTree1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jTree1);

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton3.setText("1");
        jButton3.setToolTipText("<html>Cenovnik artikala<br>\n\u0160tampani dokument<html>");
        jButton3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3stampaLista(evt);
            }
        });

        // The print methods turn this label red and rewrite it each second with the elapsed
        // minutes and seconds while a report is being produced.
        jLabelVremeKonta.setText("Vreme");

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton4.setText("2");
        jButton4.setToolTipText("<html>Kompletan Cenovnik<br>\nVP Cene<html>");
        jButton4.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4stampaLista(evt);
            }
        });

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton5.setText("3");
        jButton5.setToolTipText("<html>Kompletan Cenovni<br>\nMP Cene<html>");
        jButton5.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5stampaLista(evt);
            }
        });

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton6.setText("4");
        jButton6.setToolTipText("<html> Cenovnik za grupu<br>\nVP - MP Cene<html>");
        jButton6.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6stampaLista(evt);
            }
        });

        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton7.setText("5");
        jButton7.setToolTipText("<html>Cenovnik za grupu<br>\nMP Cene<html>");
        jButton7.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7stampaLista(evt);
            }
        });

        // Every gap is zero. The tree and the text field keep fixed preferred widths of 148 and
        // 144, and the tabbed pane takes all remaining width, starting from 613.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 144, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 148, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, 0)
                        .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 613, Short.MAX_VALUE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, 218, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE)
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
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelVremeKonta)))
                .addGap(0, 0, 0))
        );
        // Vertically, the tree grows from 275 with the text field pinned under it, and the tabbed
        // pane grows from 295 beside them.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jComboBox6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButton3)
                        .addComponent(jButton4)
                        .addComponent(jButton5)
                        .addComponent(jLabelVremeKonta)
                        .addComponent(jButton6)
                        .addComponent(jButton7)))
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE)
                        .addGap(0, 0, 0)
                        .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 295, Short.MAX_VALUE))
                .addGap(0, 0, 0))
        );

        // jPanel1 is the only child, placed by the LINE_AXIS BoxLayout set at the start of
        // initComponents.
        add(jPanel1);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Fills tab 0 with the price list of all groups for the selected subject and object on a new
     * thread. An SQLException is logged and does not reach the caller.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        Runnable run = new Runnable() {

            public void run() {
                org.openide.util.Cancellable clb = new org.openide.util.Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                final org.netbeans.api.progress.ProgressHandle p = org.netbeans.api.progress.ProgressHandleFactory.createHandle("Cenovnik grupe, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                org.openide.awt.StatusDisplayer.getDefault().setStatusText("Cenovnik grupe...");
                // Held so that napuniTabelu reads a consistent pair of combo index and id list,
                // and not lists in the middle of a reload.
                synchronized (zakljucavanje) {
                try {
                    napuniTabelu();
                } catch (SQLException ex) {
                    Logger.getLogger(CenovnikGrupe.class.getName()).log(Level.SEVERE, null, ex);
                }
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox1ItemStateChanged
        // Only SELECTED events pass, and only after napuniSubjekte has set the gate to 1. Without
        // the gate, each addItem during the initial fill could start a separate object reload.
        if (selectujSubjekt == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            Runnable run = new Runnable() {

                public void run() {
                    org.openide.util.Cancellable clb = new org.openide.util.Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    final org.netbeans.api.progress.ProgressHandle p = org.netbeans.api.progress.ProgressHandleFactory.createHandle("Promena subjekta, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    org.openide.awt.StatusDisplayer.getDefault().setStatusText("Promena subjekta...");
                    synchronized (zakljucavanje) {
                    org.alrorex.api.PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    // The slot is set to null before the timer message is inserted, and the same
                    // is done again before the placeholder is restored.
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());
                    jTabbedPane1.setSelectedIndex(0);
                    // The selected index picks the id at the same position. For example, choosing
                    // the third subject reads idSubjekt.get(2).
                    izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
                    // napuniObjekte locks zakljucavanje again. Java monitors are reentrant, so the
                    // nested lock succeeds on this thread.
                    napuniObjekte(izabranSubjekt);
                    pst.zaustaviTimer();
                    // Tab 0 goes back to the placeholder text, so a table loaded for the previous
                    // subject is no longer shown.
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

    /**
     * A right-click loads the price list of the currently selected group into tab 1, on a new
     * thread and under the shared lock.
     */
    private void JTree1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_JTree1MouseClicked
        if (evt.getButton() == MouseEvent.BUTTON3) {
            Runnable run = new Runnable() {

                public void run() {
                    org.openide.util.Cancellable clb = new org.openide.util.Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    final org.netbeans.api.progress.ProgressHandle p = org.netbeans.api.progress.ProgressHandleFactory.createHandle("Cenovnik grupe, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    org.openide.awt.StatusDisplayer.getDefault().setStatusText("Cenovnik grupe...");


                    synchronized (zakljucavanje) {
                    try {
                        // Reads the selection path, not the node under the mouse. With no
                        // selection nothing is loaded.
                        TreePath tp = jTree1.getSelectionPath();
                        if (tp != null) {
                            // The group is found by equality on its display name. If several rows
                            // match, only the first returned is used. If none match, tab 1 is left
                            // unchanged and the text field keeps the name.
                            String nazivGrupe = tp.getLastPathComponent().toString();
                            jTextField1.setText(tp.getLastPathComponent().toString());

                            String query = "SELECT grupe_id, naziv,nadgrupa_id FROM grupeartikala WHERE naziv = ?";
                            Connection con = Konekcija.uzmiKonekciju();
                            try (PreparedStatement statement = con.prepareStatement(query)) {
                                statement.setString(1, nazivGrupe);
                                ResultSet results = statement.executeQuery();
                                if (results.next()) {
                                    // After a match, the text field is overwritten with the group
                                    // id, for example "id_grupe: 40".
                                    jTextField1.setText("id_grupe: " + results.getString("grupe_id"));
                                    int idGrupa = results.getInt("grupe_id");
                                    napuniTabeluGrupa(idGrupa);
                                }
                            }
                        }
                    } catch (SQLException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                    }
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }
    }//GEN-LAST:event_JTree1MouseClicked

    /**
     * Printing requires a concrete object. Index 0 of idObjekt can hold id 0, meaning "all
     * objects", and that case shows a prompt instead.
     */
    private void jButton3stampaLista(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3stampaLista
        // The id -1 placeholder also passes this check, so printing goes ahead with objekt set to
        // -1.
        if (idObjekt.get(jComboBox6.getSelectedIndex()) != 0) {
            Runnable run = new Runnable() {

                public void run() {
                    org.openide.util.Cancellable clb = new org.openide.util.Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    final org.netbeans.api.progress.ProgressHandle p =
                            org.netbeans.api.progress.ProgressHandleFactory.createHandle("Cenovnik grupe, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    org.openide.awt.StatusDisplayer.getDefault().setStatusText("Cenovnik grupa...");
                    // The report is built while the lock is held, so no subject or object reload
                    // can run until stampa1 returns.
                    synchronized (zakljucavanje) {
                    stampa1();
                    }
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }else{
            JOptionPane.showMessageDialog(null, "Odaberite Objekt");
        }

    }//GEN-LAST:event_jButton3stampaLista

    /**
     * Same gate and thread pattern as jButton3stampaLista, but it calls stampa2, which uses the
     * KompletanCenovnikVp template.
     */
    private void jButton4stampaLista(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4stampaLista
        if (idObjekt.get(jComboBox6.getSelectedIndex()) != 0) {
            Runnable run = new Runnable() {

                public void run() {
                    org.openide.util.Cancellable clb = new org.openide.util.Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    final org.netbeans.api.progress.ProgressHandle p =
                            org.netbeans.api.progress.ProgressHandleFactory.createHandle("Cenovnik grupe, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    org.openide.awt.StatusDisplayer.getDefault().setStatusText("Cenovnik komplet...");
                    synchronized (zakljucavanje) {
                    stampa2();
                    }
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }else{
            JOptionPane.showMessageDialog(null, "Odaberite Objekt");
        }

    }//GEN-LAST:event_jButton4stampaLista

    /**
     * Same gate and thread pattern, calling stampa3, which uses the KompletanCenovnikMp template.
     */
    private void jButton5stampaLista(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5stampaLista
        if (idObjekt.get(jComboBox6.getSelectedIndex()) != 0) {
            Runnable run = new Runnable() {

                public void run() {
                    org.openide.util.Cancellable clb = new org.openide.util.Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    final org.netbeans.api.progress.ProgressHandle p =
                            org.netbeans.api.progress.ProgressHandleFactory.createHandle("Cenovnik grupe, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    org.openide.awt.StatusDisplayer.getDefault().setStatusText("Cenovnik komplet...");
                    synchronized (zakljucavanje) {
                    stampa3();
                    }
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }else{
            JOptionPane.showMessageDialog(null, "Odaberite Objekt");
        }

    }//GEN-LAST:event_jButton5stampaLista

    /**
     * Same gate and thread pattern, calling stampa4, the tree-shaped VP report with subreports.
     */
    private void jButton6stampaLista(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6stampaLista
        if (idObjekt.get(jComboBox6.getSelectedIndex()) != 0) {
            Runnable run = new Runnable() {

                public void run() {
                    org.openide.util.Cancellable clb = new org.openide.util.Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    final org.netbeans.api.progress.ProgressHandle p =
                            org.netbeans.api.progress.ProgressHandleFactory.createHandle("Cenovnik grupe, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    org.openide.awt.StatusDisplayer.getDefault().setStatusText("Cenovnik komplet...");
                    synchronized (zakljucavanje) {
                    stampa4();
                    }
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }else{
            JOptionPane.showMessageDialog(null, "Odaberite Objekt");
        }

    }//GEN-LAST:event_jButton6stampaLista

    /**
     * Same gate and thread pattern, calling stampa5, the tree-shaped MP report with subreports.
     */
    private void jButton7stampaLista(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton7stampaLista
        if (idObjekt.get(jComboBox6.getSelectedIndex()) != 0) {
            Runnable run = new Runnable() {

                public void run() {
                    org.openide.util.Cancellable clb = new org.openide.util.Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    final org.netbeans.api.progress.ProgressHandle p =
                            org.netbeans.api.progress.ProgressHandleFactory.createHandle("Cenovnik grupe, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    org.openide.awt.StatusDisplayer.getDefault().setStatusText("Cenovnik komplet...");
                    synchronized (zakljucavanje) {
                    stampa5();
                    }
                    p.finish();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }else{
            JOptionPane.showMessageDialog(null, "Odaberite Objekt");
        }

    }//GEN-LAST:event_jButton7stampaLista

    //metode
    public void napuniTabelu() throws SQLException {

        // Shows a timer message in tab 0, builds the query from the current subject and object
        // ids, creates a new IzvestajiTabela and puts it in tab 0. Object id 0 selects the variant
        // with an extra object-name column.
        org.alrorex.api.PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // The title carries the object text, for example "Sve grupe [Svi Objekti]".
        jTabbedPane1.setTitleAt(0, "Sve grupe [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);

        String query="";
        // Both ids come from the lists at the combos' selected indexes, so the lists and combos
        // must already be filled and aligned.
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());

        Boolean zbir[];
        String razlika[];

        // Id 0 is the "Svi Objekti" entry. This branch adds the column with each row's object
        // name.
        if(objektId ==0){
            query = "SELECT l_artikal_id         as \"Id\", " +
                    "l_sifra_artikla   as \"Sifra\", " +
                    "l_naziv_artikla   as \"Naziv\", " +
                    "l_jed_mere        as \"Jmer\", " +
                    "l_naziv_objekta   as \"Skladi\u0161te\", " + 
                    "l_vp_cena         as \"VP Cena\", " +
                    "l_mp_cena         as \"MP Cena\" " +
                    "FROM cenovnik_sve_grupe(" + subjektId + "," + objektId + ") ORDER BY l_naziv_artikla";
            // One entry per selected column: 7 here (Id, Sifra, Naziv, Jmer, Skladište, VP Cena,
            // MP Cena). All are false or "".
            zbir = new Boolean[7];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            }
            razlika = new String[7];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            }
        }else{
            query = "SELECT l_artikal_id         as \"Id\", " +
                    "l_sifra_artikla   as \"Sifra\", " +
                    "l_naziv_artikla   as \"Naziv\", " +
                    "l_jed_mere        as \"Jmer\", " +
                    "l_vp_cena         as \"VP Cena\", " +
                    "l_mp_cena         as \"MP Cena\" " +
                    "FROM cenovnik_sve_grupe(" + subjektId + "," + objektId + ") ORDER BY l_naziv_artikla";
            // Six entries, matching the six columns when the warehouse column is left out.
            zbir = new Boolean[6];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            }
            razlika = new String[6];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            }
        }
        zaglavlje = "Cenovnik: " + jComboBox1.getSelectedItem().toString() +
                "\nSkladi\u0161te: " + jComboBox6.getSelectedItem();
        // Column index 0 is the Id alias, given as the key position together with the detail class
        // name string.
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        String jasperFile = "report/templates/roba/CenovnikGrupeJtable.jrxml";
        String xslFile = "xsl/KnjigaPdvUlaz.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, org.alrorex.roba.CenovnikGrupe.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        org.openide.awt.StatusDisplayer.getDefault().setStatusText("Zavr\u0161eno kreiranje klase za tabelu");
    }

    /**
     * The one-group version of napuniTabelu. It fills and selects tab 1 and queries
     * cenovnik_grupa(subject, object, group), for example cenovnik_grupa(5,12,40).
     */
    public void napuniTabeluGrupa(int idGrupe) throws SQLException {

        org.alrorex.api.PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(1, "Odabrana grupa [" + jComboBox6.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);

        String query="";
        subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());

        Boolean zbir[];
        String razlika[];

        // Both branches select 8 columns. All objects adds Skladiste and Grupa, and a single
        // object adds Grupa and Izlaz.
        if(objektId==0){
            query = "SELECT l_artikal_id        as \"Id\", " +
                    "l_sifra_artikla   as \"Sifra\", " +
                    "l_naziv_artikla   as \"Naziv\", " +
                    "l_jed_mere        as \"Jmer\", " +
                    "l_naziv_objekta   as \"Skladiste\", " +
                    "l_vp_cena         as \"VP Cena\", " +
                    "l_mp_cena         as \"MP Cena\", " +
                    "l_naziv_grupe     as \"Grupa\" " +
                    "FROM cenovnik_grupa(" + subjektId + "," + objektId + "," + idGrupe + ") ORDER BY l_naziv_artikla";

            // Eight entries for Id, Sifra, Naziv, Jmer, Skladiste, VP Cena, MP Cena and Grupa.
            zbir = new Boolean[8];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            }
            razlika = new String[8];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            }
        }else{
            query = "SELECT l_artikal_id       as \"Id\", " +
                    "l_sifra_artikla   as \"Sifra\", " +
                    "l_naziv_artikla   as \"Naziv\", " +
                    "l_jed_mere        as \"Jmer\", " +
                    "l_vp_cena         as \"VP Cena\", " +
                    "l_mp_cena         as \"MP Cena\", " +
                    "l_naziv_grupe     as \"Grupa\", " +
                    "l_datumizlaza     as \"Izlaz\" " + 
                    "FROM cenovnik_grupa(" + subjektId + "," + objektId + "," + idGrupe + ") ORDER BY l_naziv_artikla";

            // Eight entries for Id, Sifra, Naziv, Jmer, VP Cena, MP Cena, Grupa and Izlaz.
            zbir = new Boolean[8];
            for (int i = 0; i < zbir.length; i++) {
                zbir[i] = false;
            }
            razlika = new String[8];
            for (int i = 0; i < razlika.length; i++) {
                razlika[i] = "";
            }
        }
        zaglavlje = "Cenovnik: " + jComboBox1.getSelectedItem().toString() +
                "\nSkladi\u0161te: " + jComboBox6.getSelectedItem();
        int[] pozicijaPkey = {0};
        String[] klasaDetalj = {"api.ArtikalDetalj"};
        // Uses a different template from the all-groups table, CenovnikGrupeJTableNovo.
        String jasperFile = "report/templates/roba/CenovnikGrupeJTableNovo.jrxml";
        String xslFile = "xsl/KnjigaPdvUlaz.xls";
        iztTabela = new IzvestajiTabela(query, zaglavlje, org.alrorex.roba.CenovnikGrupe.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        org.openide.awt.StatusDisplayer.getDefault().setStatusText("Zavr\u0161eno kreiranje klase za tabelu");
    }

    /**
     * Builds the group hierarchy from grupeartikala, naming its id, name and parent-id columns,
     * and wraps it in a NodeTreeModel for jTree1.
     */
    public void napuniTree() {

        groot = new GrupaNadgrupa(
                "grupe_id",
                "naziv",
                "nadgrupa_id",
                "grupeartikala");
        modelg = new NodeTreeModel(groot);
        jTree1.setModel(modelg);
        TreeSelectionModel tsm = jTree1.getSelectionModel();
        // Single selection means getSelectionPath yields at most one group, which the right-click
        // handler and the print methods rely on.
        tsm.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    }

    /**
     * Rebuilds the subject combo and its id list, selects the first subject and loads its objects,
     * while tab 0 shows a timer message. It is called on the constructor's thread under the lock.
     */
    public void napuniSubjekte() {
        org.alrorex.api.PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        // The gate goes off before the combo is cleared, so the item events fired below do not
        // start jComboBox1ItemStateChanged reloads.
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        // Cleared together with the combo so that index i in both still refers to the same
        // subject.
        idSubjekt.clear();
        String upit;
        // A count of 0 from brojReferentSubjekt for the current user selects the unrestricted
        // query. Otherwise only subjects linked to that user through referenti_subjekti are
        // listed. Both queries keep only subjects whose objects appear in
        // get_uniq_objekt_dokumenta_transakcije.
        boolean sviSubjekti = OvlascenjaSubjektiObjektiVd.brojReferentSubjekt(Konekcija.uzmiKorisnika()) == 0;
        if (sviSubjekti) {
            upit =
                    "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, subjekti.subjekti_sifra as sifra, subjekti.mesto " +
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
            upit =
                    "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, subjekti.subjekti_sifra as sifra, subjekti.mesto" +
                    " FROM subjekti, referenti_subjekti, referenti " +
                    " WHERE subjekti.subjekti_id = referenti_subjekti.subjekti_id " +
                    " AND referenti.referenti_id = referenti_subjekti.referenti_id " +
                    " AND referenti.naziv = ?" +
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
        // try-with-resources closes the statement on exit. The connection itself comes from
        // Konekcija.
        try (PreparedStatement stat = Konekcija.uzmiKonekciju().prepareStatement(upit)) {
            if (!sviSubjekti) {
                // the user name is bound as a parameter
                stat.setString(1, Konekcija.uzmiKorisnika());
            }
            ResultSet rest = stat.executeQuery();
            while (rest.next()) {
                // The id and the name are appended in the same iteration, which keeps the two
                // lists aligned.
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }
            jComboBox1.setSelectedIndex(0);
            // The first subject becomes the default. Its objects are loaded directly here because
            // the gate was still 0 when the selection event fired.
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            // From here on, a user choice in jComboBox1 triggers an object reload through the
            // listener.
            selectujSubjekt = 1;
            napuniObjekte(izabranSubjekt);
            // Selects the first object entry: "Svi Objekti" (id 0) for unrestricted users,
            // otherwise the first linked object or the placeholder.
            jComboBox6.setSelectedIndex(0);
        } catch (SQLException ex) {
            Logger.getLogger(CenovnikGrupe.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The catch does not return, so the timer is stopped and the placeholder is restored even
        // after an SQLException.
        pst.zaustaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, tabela1);
    }

    /**
     * Rebuilds jComboBox6 and idObjekt for one subject. It takes the lock itself, and reentrancy
     * covers callers that already hold it.
     */
    public void napuniObjekte(int subjektId) {
        synchronized (zakljucavanje) {
        idObjekt.clear();
        jComboBox6.removeAllItems();
        String upit;
        // Same rule as for subjects: a count of 0 from brojReferentObjekt gives all objects of the
        // subject, otherwise only objects linked to the user through referenti_objekti.
        boolean sviObjekti = OvlascenjaSubjektiObjektiVd.brojReferentObjekt(Konekcija.uzmiKorisnika()) == 0;
        if (sviObjekti) {
            // Index 0 with id 0 is what makes the print buttons show "Odaberite Objekt" and makes
            // the tables add the object-name column.
            idObjekt.add(0);
            jComboBox6.addItem("Svi Objekti");
            upit = "SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv" +
                    " FROM objekti, profitni_centri " +
                    " WHERE objekti.objekti_id IN " +
                    " (SELECT * " +
                    " FROM  get_uniq_objekt_dokumenta_transakcije()) " +
                    " AND objekti.profitni_centri_id = profitni_centri.profitni_centri_id " +
                    " AND profitni_centri.subjekti_id = " + subjektId +
                    " ORDER BY objekti.objekti_sifra";
        } else {
            upit =
                    " SELECT objekti.objekti_id, objekti.objekti_sifra, objekti.naziv" +
                    " FROM objekti, referenti_objekti, referenti,profitni_centri " +
                    " WHERE objekti.objekti_id = referenti_objekti.objekti_id " +
                    " AND referenti.referenti_id = referenti_objekti.referenti_id " +
                    " AND referenti.naziv = ?" +
                    " AND objekti.objekti_id IN " +
                    " (SELECT * " +
                    " FROM  get_uniq_objekt_dokumenta_transakcije()) " +
                    " AND objekti.profitni_centri_id = profitni_centri.profitni_centri_id " +
                    " AND profitni_centri.subjekti_id = " + subjektId +
                    " ORDER BY objekti.objekti_sifra";

        }
        try (PreparedStatement stat = Konekcija.uzmiKonekciju().prepareStatement(upit)) {
            if (!sviObjekti) {
                // the user name is bound as a parameter
                stat.setString(1, Konekcija.uzmiKorisnika());
            }
            ResultSet rest = stat.executeQuery();
            int imaslog = 0;
            while (rest.next()) {
                idObjekt.add(rest.getInt("objekti_id"));
                // Each entry is shown as code, hyphen, name, for example "01-Magacin" for code 01
                // and name Magacin.
                String prikazi = rest.getString("objekti_sifra") + "-" + rest.getString("naziv");
                jComboBox6.addItem(prikazi);
                imaslog = 1;
            } // OVDE PROVERAVA DA LI JE NESTO DOBIO ILI JE PRAZAN
            // If nothing was found, a placeholder with id -1 is added. This keeps index 0 valid,
            // and id -1 matches no object, so the tables and prints return no rows. For users
            // without object links this only happens after "Svi Objekti" has already been added.
            if (imaslog == 0) {
                idObjekt.add(-1);
                jComboBox6.addItem("Nema Objekata za Cenovnik");
            }

    } catch (SQLException ex) {
        Logger.getLogger(CenovnikGrupe.class.getName()).log(Level.SEVERE, null, ex);
    }
        }

    }
    
    /**
     * Prints the price list of one group, or of all groups when none resolves. It uses the
     * CenovnikCeneCenovnik template, passing the subject, object and group ids and names, and
     * shows the result in a viewer.
     */
    public void stampa1() {
        try {
            // At least two integer digits, so 5 is shown as "05" in the elapsed-time label.
            java.text.NumberFormat format = java.text.NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);

            final long start = System.currentTimeMillis();

            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));

            // A Swing timer firing every 1000 ms, with an initial delay of 0, writes the elapsed
            // time as mm:ss. For example, after 125000 ms: 125000 / 60000 = 2 minutes, and (125000
            // % 60000) / 1000 = 5 seconds, shown as "02:05".
            Timer tim = new Timer(1000, new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();

                    int minutes = (int) ((temp - start) / ((long) 60 * 1000));
                    int seconds = (int) (((temp - start) % ((long) 60 * 1000)) / 1000L);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();

            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/CenovnikCeneCenovnik.jrxml");
            int idGrupaStampa;
            String nazivGrupaStampa;
            TreePath tp = jTree1.getSelectionPath();
            // The group is resolved by name as in the right-click handler. With no selection, or
            // with no matching row, the id becomes 0.
            if (tp != null) {
                String nazivGrupe = tp.getLastPathComponent().toString();
                String query = "SELECT grupe_id, naziv,nadgrupa_id FROM grupeartikala WHERE naziv = ?";
                Connection con = Konekcija.uzmiKonekciju();
                try (PreparedStatement statement = con.prepareStatement(query)) {
                    statement.setString(1, nazivGrupe);
                    ResultSet results = statement.executeQuery();
                    if (results.next()) {
                        idGrupaStampa = results.getInt("grupe_id");
                    } else {
                        idGrupaStampa = 0;
                    }
                }
                // TreePath.toString lists every node of the path in brackets, for example "[Grupe,
                // Pića, Sokovi]", so the report shows the full path and not only the last name.
                nazivGrupaStampa = tp.toString();
            } else {
                idGrupaStampa = 0;
                nazivGrupaStampa = "Sve Grupe";
            }

            // The template reads these values by key as its parameter names. The ids are Integer
            // objects taken from the lists, and the names come from the combo texts.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("grupa", idGrupaStampa);

            params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
            params.put("objektnaziv", jComboBox6.getSelectedItem().toString());
            params.put("grupanaziv", nazivGrupaStampa);

            // The jrxml source is compiled on every print, so a changed template takes effect on
            // the next click.
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            // The template's own query runs on the shared connection, with the parameters above as
            // its inputs.
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "\u0160tampa dokumenta...");
            tim.stop();
        }
        catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }



    }

    /**
     * Same steps as stampa1, using the KompletanCenovnikVp template.
     */
    public void stampa2() {
        try {
            java.text.NumberFormat format = java.text.NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);

            final long start = System.currentTimeMillis();

            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));

            Timer tim = new Timer(1000, new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();

                    int minutes = (int) ((temp - start) / ((long) 60 * 1000));
                    int seconds = (int) (((temp - start) % ((long) 60 * 1000)) / 1000L);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();

            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/KompletanCenovnikVp.jrxml");
            int idGrupaStampa;
            String nazivGrupaStampa;
            TreePath tp = jTree1.getSelectionPath();
            if (tp != null) {
                String nazivGrupe = tp.getLastPathComponent().toString();
                String query = "SELECT grupe_id, naziv,nadgrupa_id FROM grupeartikala WHERE naziv = ?";
                Connection con = Konekcija.uzmiKonekciju();
                try (PreparedStatement statement = con.prepareStatement(query)) {
                    statement.setString(1, nazivGrupe);
                    ResultSet results = statement.executeQuery();
                    if (results.next()) {
                        idGrupaStampa = results.getInt("grupe_id");
                    } else {
                        idGrupaStampa = 0;
                    }
                }
                nazivGrupaStampa = tp.toString();
            } else {
                idGrupaStampa = 0;
                nazivGrupaStampa = "Sve Grupe";
            }

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("grupa", idGrupaStampa);

            params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
            params.put("objektnaziv", jComboBox6.getSelectedItem().toString());
            params.put("grupanaziv", nazivGrupaStampa);

            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "\u0160tampa dokumenta...");
            tim.stop();
        }
        catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }


    }
    /**
     * Same steps as stampa1, using the KompletanCenovnikMp template.
     */
    public void stampa3() {
        try {
            java.text.NumberFormat format = java.text.NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);

            final long start = System.currentTimeMillis();

            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));

            Timer tim = new Timer(1000, new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();

                    int minutes = (int) ((temp - start) / ((long) 60 * 1000));
                    int seconds = (int) (((temp - start) % ((long) 60 * 1000)) / 1000L);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();

            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/KompletanCenovnikMp.jrxml");
            int idGrupaStampa;
            String nazivGrupaStampa;
            TreePath tp = jTree1.getSelectionPath();
            if (tp != null) {
                String nazivGrupe = tp.getLastPathComponent().toString();
                String query = "SELECT grupe_id, naziv,nadgrupa_id FROM grupeartikala WHERE naziv = ?";
                Connection con = Konekcija.uzmiKonekciju();
                try (PreparedStatement statement = con.prepareStatement(query)) {
                    statement.setString(1, nazivGrupe);
                    ResultSet results = statement.executeQuery();
                    if (results.next()) {
                        idGrupaStampa = results.getInt("grupe_id");
                    } else {
                        idGrupaStampa = 0;
                    }
                }
                nazivGrupaStampa = tp.toString();
            } else {
                idGrupaStampa = 0;
                nazivGrupaStampa = "Sve Grupe";
            }

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("grupa", idGrupaStampa);

            params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
            params.put("objektnaziv", jComboBox6.getSelectedItem().toString());
            params.put("grupanaziv", nazivGrupaStampa);

            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "\u0160tampa dokumenta...");
            tim.stop();
        }
        catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }


    }

    /**
     * Builds the tree-shaped VP price list from the TreeCenovnikVp template. Compared with
     * stampa1, it also passes the parent group id, a root flag, and the subreport and logo
     * directories.
     */
    public void stampa4() {
        try {
            java.text.NumberFormat format = java.text.NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);

            final long start = System.currentTimeMillis();

            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));

            Timer tim = new Timer(1000, new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();

                    int minutes = (int) ((temp - start) / ((long) 60 * 1000));
                    int seconds = (int) (((temp - start) % ((long) 60 * 1000)) / 1000L);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();

        InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/TreeCenovnikVp.jrxml");

        int idGrupaStampa;
        // Starts at 0 and is set again in every branch below, so "nadgrupa" is always defined.
        int idNadGrupaStampa=0;
        String nazivGrupaStampa;
        TreePath tp = jTree1.getSelectionPath();
        if (tp != null) {
            String nazivGrupe = tp.getLastPathComponent().toString();
            String query = "SELECT grupe_id, naziv,nadgrupa_id FROM grupeartikala WHERE naziv = ?";
            Connection con = Konekcija.uzmiKonekciju();
            try (PreparedStatement statement = con.prepareStatement(query)) {
                statement.setString(1, nazivGrupe);
                ResultSet results = statement.executeQuery();
                if (results.next()) {
                    idGrupaStampa = results.getInt("grupe_id");
                    // JDBC getInt returns 0 for SQL NULL, so a group without a parent passes
                    // nadgrupa 0.
                    idNadGrupaStampa =  results.getInt("nadgrupa_id");
                } else {
                    idGrupaStampa = 0;
                    idNadGrupaStampa = 0;
                }
            }
            nazivGrupaStampa = tp.toString();
        } else {
            idGrupaStampa = 0;
            idNadGrupaStampa = 0;
            nazivGrupaStampa = "Sve Grupe";
        }

        // The flag is 1 whenever a group id was resolved and 0 otherwise. For example, selected
        // group 40 gives 1, and no selection or an unmatched name gives 0.
        int rootNadgrupa;
        if (idGrupaStampa == 0) {
            rootNadgrupa = 0;
        } else {
            rootNadgrupa = 1;
        }
        JRGzipVirtualizer virtualizer = null;
        try {
            // Virtualisation to gzip
            virtualizer = new JRGzipVirtualizer(2);
            // Params
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("grupa", idGrupaStampa);
            params.put("nadgrupa", idNadGrupaStampa);
            params.put("rootnadgrupa", rootNadgrupa);

            params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
            params.put("objektnaziv", jComboBox6.getSelectedItem().toString());
            params.put("grupanaziv", nazivGrupaStampa);
            // Subreport
            String subreport = RetreiveFileStream.getSubReport("report/templates/subreport/");
            params.put("SUBREPORT_DIR", subreport);
            String logoDir = RetreiveFileStream.getSubReport("report/logo/");
            params.put("LOGO_DIR", logoDir);
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "\u0160tampa dokumenta...");
            tim.stop();
        } finally {
            // Cleans up the virtualizer. Should always be called inside a finally block
            if (virtualizer != null) {
                virtualizer.cleanup();
            }
        }
        }
        catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }


    }

    /**
     * Same steps as stampa4, using the TreeCenovnikMp template for MP prices.
     */
    public void stampa5() {
        try {
            java.text.NumberFormat format = java.text.NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);

            final long start = System.currentTimeMillis();

            jLabelVremeKonta.setForeground(Color.red);
            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));

            Timer tim = new Timer(1000, new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();

                    int minutes = (int) ((temp - start) / ((long) 60 * 1000));
                    int seconds = (int) (((temp - start) % ((long) 60 * 1000)) / 1000L);
                    jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            tim.setInitialDelay(0);
            tim.start();

        InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/TreeCenovnikMp.jrxml");

        int idGrupaStampa;
        int idNadGrupaStampa=0;
        String nazivGrupaStampa;
        TreePath tp = jTree1.getSelectionPath();
        if (tp != null) {
            String nazivGrupe = tp.getLastPathComponent().toString();
            String query = "SELECT grupe_id, naziv,nadgrupa_id FROM grupeartikala WHERE naziv = ?";
            Connection con = Konekcija.uzmiKonekciju();
            try (PreparedStatement statement = con.prepareStatement(query)) {
                statement.setString(1, nazivGrupe);
                ResultSet results = statement.executeQuery();
                if (results.next()) {
                    idGrupaStampa = results.getInt("grupe_id");
                    idNadGrupaStampa =  results.getInt("nadgrupa_id");
                } else {
                    idGrupaStampa = 0;
                    idNadGrupaStampa = 0;
                }
            }
            nazivGrupaStampa = tp.toString();
        } else {
            idGrupaStampa = 0;
            idNadGrupaStampa = 0;
            nazivGrupaStampa = "Sve Grupe";
        }

        int rootNadgrupa;
        if (idGrupaStampa == 0) {
            rootNadgrupa = 0;
        } else {
            rootNadgrupa = 1;
        }
        JRGzipVirtualizer virtualizer = null;
        try {
            // Virtualisation to gzip
            virtualizer = new JRGzipVirtualizer(2);
            // Params
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("grupa", idGrupaStampa);
            params.put("nadgrupa", idNadGrupaStampa);
            params.put("rootnadgrupa", rootNadgrupa);

            params.put("subjektnaziv", jComboBox1.getSelectedItem().toString());
            params.put("objektnaziv", jComboBox6.getSelectedItem().toString());
            params.put("grupanaziv", nazivGrupaStampa);
            // Subreport
            String subreport = RetreiveFileStream.getSubReport("report/templates/subreport/");
            params.put("SUBREPORT_DIR", subreport);
            String logoDir = RetreiveFileStream.getSubReport("report/logo/");
            params.put("LOGO_DIR", logoDir);
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "\u0160tampa dokumenta...");
            tim.stop();
        } finally {
            // Cleans up the virtualizer. Should always be called inside a finally block
            if (virtualizer != null) {
                virtualizer.cleanup();
            }
        }
        }
        catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        }


    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    /**
     * jButton3 to jButton7 start stampa1 to stampa5 in that order, after the object-id check.
     */
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
    /**
     * The subject list, aligned by index with idSubjekt.
     */
    private javax.swing.JComboBox jComboBox1;
    /**
     * The object list, aligned by index with idObjekt. Index 0 is either "Svi Objekti" (id 0) or
     * the first object.
     */
    private javax.swing.JComboBox jComboBox6;
    private javax.swing.JLabel jLabelVremeKonta;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Tab 0 shows the all-groups table and tab 1 the selected-group table. Both fall back to the
     * text placeholders.
     */
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTextField jTextField1;
    /**
     * The article group hierarchy. A right-click on it loads tab 1, and all print methods read its
     * selection.
     */
    private javax.swing.JTree jTree1;
    // End of variables declaration//GEN-END:variables
}
