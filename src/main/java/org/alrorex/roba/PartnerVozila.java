/*
 * Swing panel for choosing a business partner that owns vehicles, then one or more of that
 * partner's vehicles, and showing the work done on them in a table. The constructor starts a
 * background thread that runs napuniPartnere. That method fills the partner combo, loads the first
 * partner's vehicles through napuniVozila, and only then sets selectujPartner, so later partner
 * changes reload vehicles through the item listener. napuniVozila also rebuilds the SelectujDialog
 * used for picking several vehicles. The table button turns the picked keys, or else the current
 * vehicle's id, into a parenthesised list and passes it to napuniTabelu, which reads server
 * settings from xml/Login.xml and puts an IzvestajiTabela in the first tab.
 */
package org.alrorex.roba;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.alrorex.api.Konekcija;
import org.alrorex.api.PartnerDetalj;
import org.alrorex.api.PostaviTimer;
import org.alrorex.api.VoziloDetalj;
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
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PartnerVozila extends JPanel {

    IzvestajiTabela iztTabela;
    IzvestajiTabela iztTabelaKartica;
    IzvestajiDetalj iztDetalj;
    private String zaglavlje;
    /**
     * Gate for the partner combo's item listener: it stays 0 while napuniPartnere fills the combo,
     * so the item events fired by addItem and setSelectedIndex do not start reloads; it is set to
     * 1 once the first load is done.
     */
    private int selectujPartner;
    private int selectujartikal;
    private int izabranArtikal = 0;
    /**
     * Id of the partner whose vehicles are loaded; assigned in napuniPartnere and, under the
     * panel's lock, in the partner listener.
     */
    private int izabranPartner = 0;
    private String upitDetalj;
    private String upitKartica;
    /**
     * Written only by setPrimKey.
     */
    private int primKeyDetalj;
    private int primKeyPartner;
    /**
     * Last vehicle and partner ids read from the combos by selected index; the detail buttons and
     * napuniTabelu each refresh them before use.
     */
    private int artikalId;
    private int partnerId;
    /**
     * Screen bounds from the last dialog centred, reused only as the base for the centring
     * arithmetic.
     */
    public Rectangle bounds;
    /**
     * Each PartnerVozila instance has its own lists. idArtikal and idPartner run
     * parallel to the items of jComboBox5 and jComboBox3, so a combo box index is also an index
     * into the matching list. Both must be cleared and refilled together with their combo box.
     */
    private ArrayList<Integer> idArtikal = new ArrayList<Integer>();
    /**
     * Chassis numbers in the same order as idArtikal, sent to the multi-select dialog; jButton6
     * later replaces this list with the dialog's chosen names.
     */
    private ArrayList<String> nazivArtikal = new ArrayList<String>();
    /**
     * Keys chosen in the multi-select dialog, copied in by jButton6 and turned into the list
     * passed to the query.
     */
    private ArrayList<Integer> grupaArtikal = new ArrayList<Integer>();
    private ArrayList<Integer> idPartner = new ArrayList<Integer>();
    JPanel jpl = new JPanel();
    static int counter = 0;
    /**
     * Multi-select dialog for the current partner's vehicles; napuniVozila replaces it with a
     * fresh instance for every partner load.
     */
    SelectujDialog seld = new SelectujDialog(null, true);
    SifarniciJDialog sjdp = new SifarniciJDialog(null, true);
    /**
     * Host dialog for the partner search; both search callbacks close the window that contains it.
     */
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    private int primKeyArtikal;
    /**
     * Placeholder text shown in the first tab before any table has been loaded and again after
     * each partner change.
     */
    String praznostr1 = "Ovde će biti prikazani" + "\n" + "radovi na vozilu" + "\n" + "klikom na dugme tabela" + "\n" + "- - - - - - - - -" + "\n";
    JTextArea tabela1 = new JTextArea(praznostr1);

    /** Creates new form PartnerVozila */
    public PartnerVozila() {
        // Hook into the focus subsystem w.r.t. the Tab key and the usual
        // forward focus traversal keys.
        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        // The set returned by getFocusTraversalKeys can't be changed, so a copy gets Enter added
        // and is set back; Tab keeps working and Enter also moves focus forward.
        Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);
        initComponents();

        // The tab must exist before the background load starts, because napuniPartnere replaces
        // the component at index 0 and setComponentAt throws if there is no tab.
        jTabbedPane1.addTab("Radovi na vozilu", tabela1);

        // Loading runs on its own thread so the constructor returns at once while the partner
        // query runs, with a NetBeans progress handle and status text showing the work.
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Očitavam podatke", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Partneri...");
                napuniPartnere();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }@SuppressWarnings("unchecked")
// <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanel1 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        jButton3 = new JButton();
        jComboBox3 = new JComboBox();
        jComboBox5 = new JComboBox();
        jButton4 = new JButton();
        jButton5 = new JButton();
        jTextField1 = new JTextField();
        jButton6 = new JButton();
        jButton7 = new JButton();

        // The panel holds a single child, jPanel1, laid out along the line axis so it fills the
        // panel.
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        jButton3.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        jButton3.setToolTipText("<html>Prikaži detalje<br>\no vozilu<html>l");
        jButton3.setMargin(new Insets(0, 0, 0, 0));
        jButton3.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        // The listener is called for both DESELECTED and SELECTED on a change;
        // jComboBox3stateChanges filters to SELECTED, so one reload runs per change.
        jComboBox3.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                jComboBox3stateChanges(evt);
            }
        });

        jButton4.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        jButton4.setToolTipText("Traži Partnera");
        jButton4.setMargin(new Insets(0, 0, 0, 0));
        jButton4.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jButton5.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        jButton5.setToolTipText("<html>Selektuj Vozila<br>\nPartnera<html>");
        jButton5.setMargin(new Insets(0, 0, 0, 0));
        jButton5.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jTextField1.setHorizontalAlignment(JTextField.CENTER);
        jTextField1.setEnabled(false);

        jButton6.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton6.setToolTipText("<html>Prikazi radove<br>\nza odabrana<br>\nvozila<html>");
        jButton6.setMargin(new Insets(0, 0, 0, 0));
        jButton6.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        jButton7.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        jButton7.setToolTipText("<html>Prikaži detalje<br>\npartnera<html>");
        jButton7.setMargin(new Insets(0, 0, 0, 0));
        jButton7.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Columns from left to right: the two combos stacked, then the button pairs 3/4 and 7/5,
        // then the text field over jButton6; the tabbed pane spans the full width below.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 410, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jComboBox5, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jComboBox3, 0, 265, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jButton3)
                            .addComponent(jButton4))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jButton7)
                            .addComponent(jButton5))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButton6)))) 
                .addContainerGap())
        );
        // Row one holds the partner combo with jButton4 (search), jButton7 (partner details) and
        // jButton6 (table); row two holds the vehicle combo with jButton3 (vehicle details),
        // jButton5 (multi-select) and the count field; the tabbed pane takes the remaining height.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jButton6)
                    .addComponent(jButton4)
                    .addComponent(jComboBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jComboBox5, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton3, GroupLayout.Alignment.TRAILING)
                    .addComponent(jButton5, GroupLayout.Alignment.TRAILING)
                    .addComponent(jTextField1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 277, Short.MAX_VALUE) 
                .addContainerGap())
        );

        this.add(jPanel1);

    }// </editor-fold>

    private void jButton3ActionPerformed(ActionEvent evt) {
        // When the partner has no vehicles, index 0 is the "Nema Vozila" entry with id 0, so
        // VoziloDetalj gets 0; with an empty combo the index is -1 and get throws
        // IndexOutOfBoundsException.
        artikalId = idArtikal.get(jComboBox5.getSelectedIndex()).intValue();
        new VoziloDetalj(artikalId);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    // Variables declaration - do not modify
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton6;
    private JButton jButton7;
    private JComboBox jComboBox3;
    private JComboBox jComboBox5;
    private JPanel jPanel1;
    private JTabbedPane jTabbedPane1;
    private JTextField jTextField1;
// End of variables declaration

    // </editor-fold>
    private void jComboBox3stateChanges(ItemEvent evt) {
        // Both conditions are needed: the gate skips events during the initial fill, and the state
        // check ignores the DESELECTED event of the previously chosen partner.
        if (selectujPartner == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            Runnable run = new Runnable() {

                public void run() {
                    Cancellable clb = new Cancellable() {

                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena partnera, Očitavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena partnera...");
                    // A timer message replaces the tab content while the vehicles load and is
                    // swapped back for the placeholder afterwards, so any table shown for the old
                    // partner is dropped.
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());
                    // Reading the selected index and refilling the parallel lists are done under
                    // the panel's lock, so two reloads started by quick partner changes run one
                    // after the other rather than interleaving their clear and add calls.
                    synchronized (PartnerVozila.this) {
                        izabranPartner = idPartner.get(jComboBox3.getSelectedIndex()).intValue();
                        napuniVozila(izabranPartner);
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

    private void jButton4ActionPerformed(ActionEvent evt) {
        // The search component receives this panel and the method name setPrimKeyPartner; that
        // method selects the partner and closes sjd's window.
        TraziSifarnikIzvestaji tsf = new TraziSifarnikIzvestaji("partneri", "", "", PartnerVozila.class, this, "setPrimKeyPartner");
        sjd.setTitle("Poslovni Partneri");
        // The dialog is sized to the search component and centred: on a 1920 by 1080 screen a 600
        // by 400 dialog goes to x = 960 - 300 = 660 and y = 540 - 200 = 340.
        int sirina = tsf.getPreferredSize().width;
        int visina = tsf.getPreferredSize().height;
        sjd.setSize(new Dimension(sirina, visina));
        bounds = sjd.getGraphicsConfiguration().getBounds();
        sjd.setLocation(((int) bounds.getWidth()) / 2 - sirina / 2, ((int) bounds.getHeight()) / 2 - visina / 2);
        sjd.setLevo(tsf);
        sjd.setDesno(null);
        sjd.setVisible(true);
    }

    private void jButton5ActionPerformed(ActionEvent evt) {
        seld.setVisible(true);
        // The count is read right after setVisible returns; with nothing picked the table uses
        // only the vehicle in the combo, so the field shows 1 in black, while red marks a
        // multi-selection.
        if (seld.getOdabraniArtikli().size() > 0) {
            jTextField1.setText("Odabrano: " + seld.getOdabraniArtikli().size());
            jTextField1.setDisabledTextColor(Color.RED);
        } else {
            jTextField1.setText("Odabrano: 1");
            jTextField1.setDisabledTextColor(Color.BLACK);
        }
    }

    private void jButton6ActionPerformed(ActionEvent evt) {
        // The query runs on a separate thread behind a progress handle, so the button returns at
        // once.
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Radovi na vozilu, Očitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Radovi na vozilu...");
                try {
                    nazivArtikal = seld.getOdabraniArtikli();
                    grupaArtikal = seld.getOdabraniKljucevi();

                    String grupaArtikals;
                    // ArrayList.toString gives "[3, 7, 12]", which becomes "(3, 7, 12)"; with no
                    // picks the single combo vehicle gives "(42)", or "(0)" for a partner with no
                    // vehicles.
                    if (grupaArtikal.size() > 0) {
                        grupaArtikals = grupaArtikal.toString().replace("[", "(").replace("]", ")");
                    } else {
                        grupaArtikals = "(" + idArtikal.get(jComboBox5.getSelectedIndex()) + ")";
                    }
                    napuniTabelu(grupaArtikals);
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    private void jButton7ActionPerformed(ActionEvent evt) {
        // Reads the partner id by selected index from the parallel list; before the first load has
        // filled the combo the index is -1 and get throws.
        partnerId = idPartner.get(jComboBox3.getSelectedIndex()).intValue();
        new PartnerDetalj(partnerId);
    }

    /**
     * Shows a timer message in the first tab, titled with the partner name, builds the query text
     * from the login settings and the selected partner, and replaces the message with an
     * IzvestajiTabela; grupaArtikals must be a parenthesised id list such as "(3, 7)".
     */
    public void napuniTabelu(String grupaArtikals) throws SQLException {

        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "Radovi na vozilu [" + jComboBox3.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        // Both ids are read by selected index from the parallel lists. partnerId is the
        // only one that goes into the query.
        artikalId = idArtikal.get(jComboBox5.getSelectedIndex()).intValue();
        partnerId = idPartner.get(jComboBox3.getSelectedIndex()).intValue();

        // The relative path is resolved against the process's working directory.
        File file = new File("xml" + "/" + "Login.xml");
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = null;
        try {
            // external entities and DTDs are not resolved
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            dbf.setExpandEntityReferences(false);
            db = dbf.newDocumentBuilder();
        } catch (ParserConfigurationException ex) {
            Exceptions.printStackTrace(ex);
        }
        Document doc = null;
        try {
            try {
                doc = db.parse(file);
            } catch (SAXException ex) {
                Exceptions.printStackTrace(ex);
            }
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }

        // Merges adjacent text nodes so that each tag's text is a single node before it is read.
        doc.getDocumentElement().normalize();

        // Only the first element of each tag is used; if a tag is absent item(0) returns null and
        // getTextContent below throws.
        NodeList portLst = doc.getElementsByTagName("port");
        Node portNode = portLst.item(0);

        NodeList serverLst = doc.getElementsByTagName("server");
        Node serverNode = serverLst.item(0);

        NodeList kosturLst = doc.getElementsByTagName("kostur");
        Node kosturNode = kosturLst.item(0);

        // Space-separated key=value connection text built from the file's server and port plus the
        // user and password held by Konekcija; it goes to the database function as a string
        // argument.
        String osnova = "host=" + serverNode.getTextContent() + " port=" + portNode.getTextContent() + " user=" + Konekcija.uzmiKorisnika() + " password=" + String.valueOf(Konekcija.uzmiLozinku());
        String kostur = kosturNode.getTextContent();


        // The SELECT list has 11 columns, indexes 0 to 10, which the per-column arrays below must
        // match. Text arguments go through navediTekst because they sit inside single-quoted
        // literals; partnerId is an int and is concatenated directly.
        String query = "SELECT  l_naziv_vozila    as \"Vozilo\", "
                + "l_datum           as \"Datum\", "
                + "l_broj            as \"Nalog\", "
                + "l_artikli_id      as \"Id\", "
                + "l_sifra_artikla   as \"Sifra\", "
                + "l_naziv_artikla   as \"Naziv\", "
                + "l_jed_mere        as \"Jmer\", "
                + "l_kolicina        as \"Kolicina\", "
                + "l_cena            as \"Cena\", "
                + "l_vrednost        as \"Vrednost\", "
                + "l_vrsta           as \"Vrsta\" "
                + "FROM partner_vozila('" + navediTekst(osnova) + "','" + navediTekst(kostur) + "',"
                + partnerId + ",'" + navediTekst(grupaArtikals) + "')";

        //definisanje kolona koje se sabiraju
        Boolean zbir[] = new Boolean[11];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // Indexes follow the SELECT list, so 5, 7 and 9 are Naziv, Kolicina and Vrednost; adding
        // or moving a column means changing these indexes and the array length of 11.
        zbir[5] = true;
        zbir[7] = true;
        zbir[9] = true;

        //definisanje podloge
        String razlika[] = new String[11];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        //definisanje obaveznog kljuca za svaku kolonu
        int pozicijaPkey[] = {0};
        //definisanje klase koja predstavlja objekat za taj podatak
        String klasaDetalj[] = {"api.ArtikalDetalj"};

        //definisanje IzvestajiTabela za tabelu
        iztTabela = new IzvestajiTabela(query, zaglavlje, PartnerVozila.class, this, zbir, razlika, pozicijaPkey, klasaDetalj);

        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    private static String navediTekst(String vrednost) {
        // Doubles each apostrophe so the value stays one SQL string literal: "O'Neil" becomes
        // "O''Neil". A null stays null, and string concatenation then writes it as the text null.
        return vrednost == null ? null : vrednost.replace("'", "''");
    }

    /**
     * Clears the vehicle lists and combo, then refills them from the partner's rows ordered by
     * chassis number, so combo index and list index stay aligned; it ends by building a new
     * multi-select dialog for these vehicles.
     */
    public void napuniVozila(int partnerId) {
        idArtikal.clear();
        nazivArtikal.clear();
        jComboBox5.removeAllItems();
        String upit = "SELECT artikli.artikli_id, artikli_vozilo.broj_sasije, artikli_vozilo.marka, artikli_vozilo.tip "
                + "FROM artikli, artikli_vozilo "
                + "WHERE artikli_vozilo.partneri_id = " + partnerId + " "
                + "AND artikli.artikli_id = artikli_vozilo.artikli_id "
                + "ORDER BY artikli_vozilo.broj_sasije";
        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            int imaslog = 0;
            while (rest.next()) {
                idArtikal.add(rest.getInt("artikli_id"));
                // Each item reads "chassis [marka] [tip]", for example "AB123 [M] [T]"; a null
                // marka or tip leaves out its bracket.
                String sadrzaj = rest.getString("broj_sasije");
                if (rest.getString("marka") != null) {
                    sadrzaj = sadrzaj.concat(" [").concat(rest.getString("marka").concat("]"));
                }
                if (rest.getString("tip") != null) {
                    sadrzaj = sadrzaj.concat(" [").concat(rest.getString("tip").concat("]"));
                }
                jComboBox5.addItem(sadrzaj);
                nazivArtikal.add(rest.getString("broj_sasije"));
                imaslog = 1;
            }
            // With no rows, a single id 0 and the text "Nema Vozila" keep the combo and idArtikal
            // the same length, so index 0 lookups by the buttons still work.
            if (imaslog == 0) {
                idArtikal.add(0);
                jComboBox5.addItem("Nema Vozila");
            }
            // A new partner starts with a single-vehicle selection, so the count field is reset to
            // 1 in black.
            jTextField1.setText("Odabrano: 1");
            jTextField1.setDisabledTextColor(Color.BLACK);
            //posaljem
            String[] artikalNaziv = new String[nazivArtikal.size()];
            nazivArtikal.toArray(artikalNaziv);
            Integer[] artikalPkey = new Integer[idArtikal.size()];
            idArtikal.toArray(artikalPkey);
            // A fresh dialog drops any multi-selection made for the previous partner; jButton5 and
            // jButton6 read from this new instance.
            seld = new SelectujDialog(null, true);
            seld.setNiz(artikalNaziv);
            seld.setNizKljuceva(artikalPkey);
            seld.setTitle("Vozila Partnera");
            int sirina = seld.getPreferredSize().width;
            int visina = seld.getPreferredSize().height;
            seld.setSize(new Dimension(sirina, visina));
            bounds = seld.getGraphicsConfiguration().getBounds();
            seld.setLocation(((int) bounds.getWidth()) / 2 - sirina / 2, ((int) bounds.getHeight()) / 2 - visina / 2);


        } catch (SQLException ex) {
            Logger.getLogger(PartnerVozila.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Loads only partners that have at least one row in artikli_vozilo, sorted by short name, then
     * loads the first partner's vehicles; the first tab shows a timer message until both are done.
     */
    public void napuniPartnere() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        idPartner.clear();
        jComboBox3.removeAllItems();
        String upit = " SELECT partneri.partneri_id, partneri.kratak_naziv "
                + "FROM partneri "
                + "WHERE partneri.partneri_id IN  "
                + "(SELECT DISTINCT artikli_vozilo.partneri_id "
                + "FROM artikli_vozilo ) "
                + "ORDER BY partneri.kratak_naziv";

        try {
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                // idPartner is filled in step with the combo, so an item's index is also its
                // partner's index in the list.
                idPartner.add(rest.getInt("partneri_id"));
                jComboBox3.addItem(rest.getString("kratak_naziv"));
            }
            jComboBox3.setSelectedIndex(0);
            // Vehicles are loaded directly here because the item listener is still gated;
            // selectujPartner is set only afterwards, so later user changes trigger reloads
            // through the listener.
            izabranPartner = idPartner.get(jComboBox3.getSelectedIndex()).intValue();
            napuniVozila(izabranPartner);
            selectujPartner = 1;
        } catch (SQLException ex) {
            Logger.getLogger(PartnerVozila.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Puts the placeholder back in the first tab whether or not the queries succeeded.
        pst.zaustaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, tabela1);
    }

    public void setPrimKey(int primKey) {
        primKeyDetalj = primKey;
    }

    public void setPrimKeyArtikal(int primkey) {
        primKeyArtikal = primkey;
        // primkey is boxed to Integer, so indexOf compares by value and finds the first vehicle
        // with that id; selecting it changes the combo, and a key not in the list gets a message
        // instead.
        if (idArtikal.indexOf(primkey) != -1) {
            jComboBox5.setSelectedIndex(idArtikal.indexOf(primkey));
        } else {
            JOptionPane.showMessageDialog(null, "Vozilo u izabranom opsegu:");
        }
        SwingUtilities.windowForComponent(sjd).dispose();

    }

    /**
     * Called from the partner search with the chosen key. Selecting the index fires the partner
     * item listener, which reloads vehicles once selectujPartner is 1.
     */
    public void setPrimKeyPartner(int primkey) {
        primKeyPartner = primkey;
        // A partner absent from idPartner has no vehicles, since only partners with vehicles are
        // listed, so the message is shown instead of a selection; either way sjd's window is then
        // closed.
        if (idPartner.indexOf(primkey) != -1) {
            jComboBox3.setSelectedIndex(idPartner.indexOf(primkey));
        } else {
            JOptionPane.showMessageDialog(null, "Partner nema prijavljena voyila...");
        }
        SwingUtilities.windowForComponent(sjd).dispose();
    }
}
