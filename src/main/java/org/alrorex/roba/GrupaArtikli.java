/*
 * A Swing panel that shows article groups as a tree on the left and article tables or a printed
 * catalogue on the right. The constructor fills the tree on a background thread. Two buttons and a
 * right click on the tree each start their own thread. Those threads turn the selected node's text
 * into a grupe_id by querying grupeartikala by name, then pass that id to one of the synchronized
 * table loaders, which replace tab 0. The print button resolves the same selection, then compiles
 * and fills a Jasper catalogue report with that id. The threads share jTree1's selection,
 * jTextField1, iztTabela and tab 0.
 */
package org.alrorex.roba;

import java.awt.Color;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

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
import org.openide.util.NbBundle;

/**
 * The panel builds all of its components inside its own constructor, so it can be created and
 * added like any other JPanel.
 */
public class GrupaArtikli extends javax.swing.JPanel
{
    /**
     * Replaced on each table load. Both loaders write it, so it refers to whichever table was
     * built last.
     */
    IzvestajiTabela iztTabela;
    IzvestajiTabela iztTabelaKartica;
    IzvestajiDetalj iztDetalj;
    /**
     * Passed to IzvestajiTabela as its header text. Both loaders set it to the same value.
     */
    private String zaglavlje;
    public Rectangle bounds;
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();
    static int counter = 0;
    SifarniciJDialog sjd = new SifarniciJDialog(null,true);

    private DefaultTreeModel model;
    private PretragaNode root;

    private DefaultTreeModel modelg;
    private GrupaNadgrupa groot;
    /**
     * Placeholder text for the "Artikli" tab. It shows until the first table load swaps the tab's
     * component.
     */
    String praznostr1 = "Ovde će biti prikazan\n"
            + "preg;ed artikala\n"
            + "klikom na dugme tabela 1\n"
            + "ili izborom grupe i desnim klikom miša"
            + "\n"
            + "- - - - - - - - -" +"\n"
          ;

    /**
     * Added as tab 0 in jBinit. The loaders call setTitleAt(0) and setComponentAt(0), and both
     * require a tab to already exist at that index.
     */
    JTextArea tabela1 = new JTextArea(praznostr1);
    /** Creates new form GrupaArtikli */
    public GrupaArtikli()
    {
        this.jBinit();
    }

    /**
     * The order matters here. The key set is changed first, initComponents then creates every
     * component, and only after that are the tab and the tree thread set up, because both use
     * fields that stay null until initComponents has run.
     */
    private void jBinit()
    {
        // Enter prebacuje fokus na sledecu komponentu
        Set forwardKeys = this.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);

        // The copy keeps every existing forward key, so Tab still moves focus and Enter works
        // alongside it.
        Set newForwardKeys =  new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        this.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
                newForwardKeys);

        // jTabbedPane1 and jTree1 are null before this call, so neither addTab below nor
        // napuniTree can run earlier.
        initComponents();
	// This is the only place a tab is added, so index 0 is the only tab the loaders can address.
	jTabbedPane1.addTab("Artikli", tabela1);

        Runnable run = new Runnable()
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

                // The platform's progress indicator runs for as long as the tree takes to fill.
                // finish below ends it.
                ProgressHandle p = ProgressHandleFactory.createHandle("Očitavam podatke", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Subjekti...");
                // This runs on the new thread, so the constructor returns before the tree has its
                // model.
                napuniTree();
                p.finish();
            }
        };
        // Each click starts its own thread. The table loaders are synchronized, so two loads run
        // one after the other, and the last one to finish decides which table is shown.
        Thread t = new Thread(run);
        t.start();

    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        // These fields are created here and nowhere else. Every handler and loader below assumes
        // this method has already run.
        jPanel1 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTree1 = new javax.swing.JTree();
        jTextField1 = new javax.swing.JTextField();
        jLabelVremeKonta = new javax.swing.JLabel();
        jButton3 = new javax.swing.JButton();

        // The panel holds just jPanel1, which is laid out with GroupLayout below.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton1.setText("1");
        jButton1.setToolTipText("Svi Artikli");
        jButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // Each button's listener only forwards to a named method. That method starts a worker
        // thread, so the click returns at once.
        jButton1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        jButton2.setToolTipText("Štampani dokument");
        jButton2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton2.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                stampaLista(evt);
            }
        });

        jTree1.setMaximumSize(new java.awt.Dimension(100, 64));
        jTree1.setPreferredSize(new java.awt.Dimension(100, 64));
        // mouseClicked fires for every mouse button. JTree1MouseClicked itself filters for the
        // right button.
        jTree1.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                JTree1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jTree1);

        // This label starts with text from the bundle. stampa later recolours it and overwrites it
        // with the elapsed mm:ss time.
        jLabelVremeKonta.setText(NbBundle.getMessage(GrupaArtikli.class, "GrupaArtikli.jLabelVremeKonta.text")); // NOI18N

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton3.setText("2");
        jButton3.setToolTipText("<html>Artikli za odabranu grupu<br>\npodaci za sajt</html>");
        jButton3.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButton3.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton3ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The tree's scroll pane and jTextField1 are both fixed at 169 pixels wide, so the text
        // field lines up under the tree. Only the tabbed pane grows with the panel's width.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jButton1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelVremeKonta)
                            .addComponent(jButton3)))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(0, 0, 0)
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 169, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 326, Short.MAX_VALUE))
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 169, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        // Vertically, the tabbed pane spans the full height, while the buttons, the tree and the
        // text field stack beside it. The tree's scroll pane takes the extra height.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 324, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jLabelVremeKonta)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButton3))
                            .addComponent(jButton1)
                            .addComponent(jButton2))
                        .addGap(0, 0, 0)
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE)
                        .addGap(0, 0, 0)
                        .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(0, 0, 0))
        );

        add(jPanel1);
    }

    /**
     * Loads group 0 without looking at the tree selection. Group 0 is also the value stampa falls
     * back to when no group is selected and labels "Sve Grupe".
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt)
    {
        Runnable run = new Runnable()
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

                ProgressHandle p = ProgressHandleFactory.createHandle("Tekući promet, Očitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                try
                {
                    // A literal 0 is passed, so jTextField1 is left unchanged by this path.
                    int idGrupa=0;
                    napuniTabeluGrupa(idGrupa);
                } catch (SQLException ex)
                {
                    Exceptions.printStackTrace(ex);
                }
                
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Wraps stampa in a worker thread with a progress handle. All of the report work and its error
     * handling happen inside stampa.
     */
    private void stampaLista(java.awt.event.ActionEvent evt)
    {
        Runnable run = new Runnable()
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

                ProgressHandle p = ProgressHandleFactory.createHandle("Grupe artikala, Očitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Grupe artikli...");
                stampa();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    private void JTree1MouseClicked(java.awt.event.MouseEvent evt)
    {
        // Only the right button starts a load. Left and middle clicks just change the selection
        // through the tree's own handling.
        if (evt.getButton() == java.awt.event.MouseEvent.BUTTON3)
        {
            Runnable run = new Runnable()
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

                    ProgressHandle p = ProgressHandleFactory.createHandle("Prodaja grupe artikala, Očitavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Prodaja grupe artikala...");
                    try
                    {
                        // getSelectionPath returns null when no node is selected, and then
                        // nothing is loaded. The right click
                        // itself does not select a node, so the path is whatever was selected
                        // before the click.
                        TreePath tp = jTree1.getSelectionPath();
                        if (tp == null)
                        {
                            // finish is called before the early return so the progress indicator
                            // does not keep running when there is nothing to load.
                            p.finish();
                            return;
                        }
                        // The node's toString text is used as the group name. This ties the lookup
                        // to the text the tree shows, not to any id stored in the node.
                        String nazivGrupe =tp.getLastPathComponent().toString();
                        jTextField1.setText(tp.getLastPathComponent().toString());
                        // The match is on naziv alone. If two groups share a name, only the first
                        // row returned is used, and with no ORDER BY the database decides which
                        // row that is.
                        String query = "SELECT grupe_id, naziv,nadgrupa_id FROM grupeartikala WHERE naziv = ?";
                        PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                        statement.setString(1, nazivGrupe);
                        ResultSet results = statement.executeQuery();
                        // If no row matches, no table is loaded and jTextField1 keeps showing the
                        // group name instead of "id_grupe: ...".
                        if (results.next())
                        {
                        jTextField1.setText("id_grupe: " + results.getString("grupe_id"));
                        int idGrupa=results.getInt("grupe_id");
                        napuniTabeluGrupa(idGrupa);


                        }
                        
                    } catch (SQLException ex)
                    {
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
     * Follows the same selection and lookup steps as the right click, but loads through
     * napuniTabeluGrupaSajt.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt)
    {
        Runnable run = new Runnable()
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

                ProgressHandle p = ProgressHandleFactory.createHandle("Tekući promet, Očitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Tekući promet...");
                try
                {
                    // As with the right click, nothing is loaded when no node is selected.
                    TreePath tp = jTree1.getSelectionPath();
                    if (tp == null)
                    {
                        p.finish();
                        return;
                    }
                    String nazivGrupe =tp.getLastPathComponent().toString();
                    jTextField1.setText(tp.getLastPathComponent().toString());
                    String query = "SELECT grupe_id, naziv,nadgrupa_id FROM grupeartikala WHERE naziv = ?";
                    PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                    statement.setString(1, nazivGrupe);
                    ResultSet results = statement.executeQuery();
                    // This path differs from the right click. When the name matches no row,
                    // idGrupa stays 0 and a table is still loaded for group 0.
                    int idGrupa=0;
                    if (results.next())
                    {
                        jTextField1.setText("id_grupe: " + results.getString("grupe_id"));
                        idGrupa=results.getInt("grupe_id");
                    }
                    // Called outside the if, so it runs whether or not the lookup found a row.
                    napuniTabeluGrupaSajt(idGrupa);
                } catch (SQLException ex)
                {
                    Exceptions.printStackTrace(ex);
                }

                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Holds this panel's lock for the whole load, as does napuniTabeluGrupaSajt. A second click
     * therefore waits here until the current table is in place.
     */
    public synchronized void napuniTabeluGrupa(int idGrupe) throws SQLException
    {

       // The timer's message component sits in tab 0 while the query runs. The finished table
       // replaces it at setComponentAt below.
       PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "Artikli");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);

      // idGrupe is an int, so only a number is inserted into the function call. For example, 12
      // gives "FROM artikal_grupa_java(12)". Rows are sorted by article name.
      String query ="SELECT l_artikal_id      as \"Id\", "
        + "l_sifra_artikla   as \"Sifra\", "
        + "l_naziv_artikla   as \"Naziv\", "
        + "l_jed_mere        as \"Jmer\", "
        + "l_tarifa          as \"Pdv\", "
        + "l_transpak        as \"TransPak\", "
        + "l_komerpak        as \"KomerPak\", "
        + "l_tezina          as \"Težina\" "
        + "FROM artikal_grupa_java("+ idGrupe +") ORDER BY l_naziv_artikla";


        // Eight entries, one for each column alias from Id to Težina. Every entry is set to false.
        // Adding a column to the query means growing this array and razlika to match.
        Boolean[] zbir = new Boolean[8];  // velicina niza = broj kolona u upitu
        for (int i = 0; i < zbir.length; i++)
        {
            zbir[i] = false;
        }
        String[] razlika = new String[8];
        for (int i = 0; i < razlika.length; i++)
        {
            razlika[i] = "";
        }
        this.zaglavlje = "Artikli ";
        // The single entry 0 points at the first column of the query, the Id alias.
        int[] pozicijaPkey =
        {
            0

        };


        // The class name is passed as a string, and IzvestajiTabela is the only thing that
        // receives it.
        String[] klasaDetalj =
        {
            "api.ArtikalDetalj"
        };

      // If the constructor throws SQLException, zaustaviTimer is skipped and the timer's message
      // stays in tab 0. The exception then reaches the caller's catch block.
      this.iztTabela = new IzvestajiTabela(query, this.zaglavlje, GrupaArtikli.class, this, zbir, razlika, pozicijaPkey, klasaDetalj);
      this.jTabbedPane1.setComponentAt(0, this.iztTabela);
      pst.zaustaviTimer();
      StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }
        
    /**
     * Follows the same steps as napuniTabeluGrupa with a different function and column set. Both
     * methods write iztTabela and tab 0.
     */
    public synchronized void napuniTabeluGrupaSajt(int idGrupe) throws SQLException
    {

       PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "Artikli");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);

      // Seven aliases here, from Id to Proizvodjac, sorted by article name like the other loader.
      String query ="SELECT l_artikal_id         as \"Id\", "
        + "l_sifra_artikla      as \"Sifra\", "
        + "l_naziv_artikla      as \"Naziv\", "
        + "l_jed_mere           as \"Jmer\", "
        + "l_barkod             as \"Barkod\", "
        + "l_naziv_grupe        as \"Grupa\", "
        + "l_naziv_proizvodjaca as \"Proizvodjac\" "
        + "FROM artikal_grupa_sajt("+ idGrupe +") ORDER BY l_naziv_artikla";

      
      
        // Seven entries to match the seven columns. If this count and the query's column count
        // drift apart, the two no longer line up.
        Boolean[] zbir = new Boolean[7];  // velicina niza = broj kolona u upitu
        for (int i = 0; i < zbir.length; i++)
        {
            zbir[i] = false;
        }
        String[] razlika = new String[7];
        for (int i = 0; i < razlika.length; i++)
        {
            razlika[i] = "";
        }
        this.zaglavlje = "Artikli ";
        int[] pozicijaPkey =
        {
            0

        };


        String[] klasaDetalj =
        {
            "api.ArtikalDetalj"
        };

      this.iztTabela = new IzvestajiTabela(query, this.zaglavlje, GrupaArtikli.class, this, zbir, razlika, pozicijaPkey, klasaDetalj);
      this.jTabbedPane1.setComponentAt(0, this.iztTabela);
      pst.zaustaviTimer();
      StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }    
 

    /**
     * Runs on the constructor's worker thread. It replaces jTree1's model with one built from a
     * GrupaNadgrupa root.
     */
    public void napuniTree()
    {
        // Given the same id, name, parent and table names that the lookup queries in this class
        // use.
        groot = new GrupaNadgrupa("grupe_id", "naziv", "nadgrupa_id", "grupeartikala");        
        modelg = new NodeTreeModel(groot);
        jTree1.setModel(modelg);
        TreeSelectionModel tsm = jTree1.getSelectionModel();
        // With single selection, getSelectionPath in the handlers always yields the one chosen
        // node, or null when nothing is chosen.
        tsm.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

    }

    /**
     * Runs on the print button's worker thread. It starts a once-a-second clock in
     * jLabelVremeKonta, resolves the selected group to an id and a label, compiles and fills the
     * catalogue, and then opens the viewer.
     */
    public void stampa()
    {
        try
        {

            NumberFormat format = NumberFormat.getNumberInstance();
            // With at least two integer digits, 5 formats as "05", so the clock always shows two
            // digits per part.
            format.setMinimumIntegerDigits(2);
                            // start and format are captured by the timer listener below, so
                            // neither may be reassigned.
                            long start = System.currentTimeMillis();

                            jLabelVremeKonta.setForeground(Color.red);
                            jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
                            // prikazuje proteklo vreme pripreme stampe (mm:ss)
                            Timer tim;
                            // A Swing Timer fires its listener on the event dispatch thread, so
                            // the label is updated there even though stampa runs on a worker
                            // thread.
                            tim = new Timer(1000, new ActionListener()
                            {

                                public void actionPerformed(ActionEvent e)
                                {
                                    long temp = System.currentTimeMillis();


                                        // For example, 75,500 ms elapsed gives 75,500 / 60,000 = 1
                                        // minute and (75,500 % 60,000) / 1,000 = 15 seconds, shown
                                        // as "01:15".
                                        int minutes = (int) ((temp - start) / 60000);
                                        int seconds = (int) (((temp - start) % 60000) / 1000);
                                        jLabelVremeKonta.setText(format.format(minutes) + ":" + format.format(seconds));
                                }
                            });

        // An initial delay of zero makes the first tick show "00:00" at once instead of a second
        // later.
        tim.setInitialDelay(0);
        tim.start();
        // The template is read and compiled again on every print. Compiling and filling happen
        // while the clock runs, so the time shown covers both.
        InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/KatalogArtikala.jrxml");
        int idGrupaStampa;
        String nazivGrupaStampa;
                // Unlike the table handlers, this path does not stop when nothing is selected. It
                // falls back to group 0 and the "Sve Grupe" label.
                TreePath tp = jTree1.getSelectionPath();
                if (tp!= null){
                    String nazivGrupe =tp.getLastPathComponent().toString();                    
                    String query = "SELECT grupe_id, naziv,nadgrupa_id FROM grupeartikala WHERE naziv = ?";
                    PreparedStatement statement = Konekcija.uzmiKonekciju().prepareStatement(query);
                    statement.setString(1, nazivGrupe);
                    ResultSet results = statement.executeQuery();
                    if (results.next())
                    {
                        idGrupaStampa=results.getInt("grupe_id");
                    }
                    else
                    {
                        idGrupaStampa=0;
                    }
                    // TreePath.toString lists every node from the root to the selection in
                    // brackets, so the report gets the whole chain, not just the group name that
                    // was queried.
                    nazivGrupaStampa=tp.toString();
                }else{
                    // The same 0 is used when the name matches no row, but in that case grupanaziv
                    // still carries the selected path.
                    idGrupaStampa=0;
                    nazivGrupaStampa="Sve Grupe";

                }
        
        // These keys must match the parameter names the template declares. The values are an
        // Integer and a String.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("grupa", idGrupaStampa);
        params.put("grupanaziv", nazivGrupaStampa);
        JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
        // Filling uses the connection from Konekcija, so the report's own query runs against the
        // same database as the lookups above.
        JasperPrint jasperPrint=JasperFillManager.fillReport(jasperReport, params,Konekcija.uzmiKonekciju());

        PogledStampaJasper psj = new PogledStampaJasper();
        // The viewer is built from the filled print and handed to PogledStampaJasper for display.
        psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
        // The clock stops only here, after the viewer has been handed off. The label then keeps
        // the final time until the next print.
        tim.stop();
        
        }
        catch (SQLException ex)
        {
            Exceptions.printStackTrace(ex);
        }
        catch (JRException ex)
        {
            Exceptions.printStackTrace(ex);
        }
        
    }

    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JLabel jLabelVremeKonta;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Tab 0 is the only tab. Its component switches between tabela1, the timer message and an
     * IzvestajiTabela.
     */
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JTree jTree1;
}
