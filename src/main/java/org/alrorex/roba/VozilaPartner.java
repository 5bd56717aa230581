/*
 * A Swing panel for choosing a vehicle and one of its partners from two combo boxes, and for
 * loading one of three report tables into tabs. On construction a background thread runs
 * napuniVozila. It fills the vehicle combo and its parallel id list, selects the first entry and
 * loads that vehicle's partners through napuniPartnere. Only then does it set selectujArtikal, so
 * that later vehicle selections reload the partner combo. Buttons 1 to 3 each start a thread that
 * builds an SQL query, wraps it in an IzvestajiTabela and puts it in tab 0, 1 or 2, with a
 * PostaviTimer message filling the tab during the work. The search buttons open the shared dialog
 * sjd with a TraziSifarnikIzvestaji that is given this panel and the name of setPrimKeyArtikal or
 * setPrimKeyPartner.
 */
package org.alrorex.roba;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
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

public class VozilaPartner extends javax.swing.JPanel {

    /**
     * Reassigned by each of the three table-building methods, so it only ever refers to the table
     * built most recently, whichever tab that went into.
     */
    IzvestajiTabela iztTabela;
    IzvestajiTabela iztTabelaKartica;
    IzvestajiDetalj iztDetalj;
    private String zaglavlje;
    private int selectujPartner;
    /**
     * Stays 0 until napuniVozila has finished its first fill, so the vehicle item listener ignores
     * the selection events fired while the combo is being filled.
     */
    private int selectujArtikal;
    /**
     * Id of the vehicle whose partners are in jComboBox3; the item listener writes it while
     * holding the panel's monitor.
     */
    private int izabranArtikal = 0;
    private int izabranPartner = 0;
    private String upitDetalj;
    private String upitKartica;
    /**
     * Written by setPrimKey only; no other method here changes the combos from it.
     */
    private int primKeyDetalj;
    /**
     * Last partner key reported by the search dialog, stored even when that partner is not in the
     * current combo.
     */
    private int primKeyPartner;
    /**
     * Overwritten from the current vehicle combo index each time a table or the detail button is
     * used.
     */
    private int artikalId;
    /**
     * Overwritten from the current partner combo index in the same handlers as artikalId.
     */
    private int partnerId;
    /**
     * Screen bounds of the dialog's graphics configuration, recomputed by both search handlers and
     * used to centre the dialog.
     */
    public Rectangle bounds;
    /**
     * Belongs to this instance only. Position i holds the id of item i in
     * jComboBox5, so the list and the combo must always be cleared and filled together.
     */
    private ArrayList<Integer> idArtikal = new ArrayList<Integer>();
    /**
     * Parallel to jComboBox3 in the same way: index i is the partner id of combo item i. The list
     * belongs to this instance only.
     */
    private ArrayList<Integer> idPartner = new ArrayList<Integer>();
    JPanel jpl = new JPanel();
    static int counter = 0;
    SelectujDialog seld = new SelectujDialog(null, true);
    SifarniciJDialog sjdp = new SifarniciJDialog(null, true);
    /**
     * The one dialog shared by both search buttons; each opening replaces its title and left
     * content and sets its right content to null.
     */
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    /**
     * Last vehicle key reported by the search dialog, stored even when setPrimKeyArtikal cannot
     * find it in the combo.
     */
    private int primKeyArtikal;
    /**
     * Placeholder text for tab 0 until table 1 is built; tabela1 wraps it.
     */
    String praznostr1 = "Ovde će biti prikazani\n"
            + "radovi na vozilu\n"
            + "klikom na dugme tabela 1\n"
            + "- - - - - - - - -\n";
    String praznostr2 = "Ovde će biti prikazana\n"
            + "vozila u garanciji\n"
            + "klikom na dugme tabela 2\n"
            + "- - - - - - - - -\n";
    String praznostr3 = "Ovde će biti prikazana\n"
            + "vozila koja treba zvati za servis.\n"
            + "Nisu bila na servisu u proteklih\n"
            + "godinu dana u odnosu na izabrani datum\n"
            + "klikom na dugme tabela 3\n"
            + "- - - - - - - - -\n";
    /**
     * tabela1 is put back into tab 0 after napuniVozila and after every vehicle change, which
     * drops any table 1 built for the previous vehicle.
     */
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    JTextArea tabela3 = new JTextArea(praznostr3);

    /** Creates new form VozilaPartner */
    public VozilaPartner() {
        // Enter is added to the forward traversal keys so it moves focus to the next field the way
        // Tab does; the set is copied first because getFocusTraversalKeys returns an unmodifiable
        // set.
        java.util.Set forwardKeys =
                getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        java.util.Set newForwardKeys = new HashSet(forwardKeys);
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
                newForwardKeys);
        // Must run before the lines below, because the tabbed pane and the date control are
        // created inside it.
        initComponents();
        datumRegistracije.setFormat(1);
        // Tabs are added in this order so that indexes 0, 1 and 2 match tables 1, 2 and 3 as used
        // by the fill methods.
        jTabbedPane1.addTab("1.Radovi na vozilu", tabela1);
        jTabbedPane1.addTab("2.Vozila u garanciji", tabela2);
        jTabbedPane1.addTab("3.Vozila za servis", tabela3);
        // Vehicle loading runs off the event thread, so the panel can be shown before the query
        // returns; the progress handle stays active until napuniVozila returns.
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
                StatusDisplayer.getDefault().setStatusText("Vozila...");
                // Besides the vehicles, this also loads the partners of the first vehicle and
                // turns on the vehicle item listener.
                napuniVozila();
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

        jPanel1 = new javax.swing.JPanel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jButton3 = new javax.swing.JButton();
        jComboBox3 = new javax.swing.JComboBox();
        jComboBox5 = new javax.swing.JComboBox();
        jButton4 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();
        datumRegistracije = new org.openswing.swing.client.DateControl();
        jButton8 = new javax.swing.JButton();
        jButton9 = new javax.swing.JButton();

        // A line-axis BoxLayout with jPanel1 as its only child lets jPanel1 take the panel's whole
        // area.
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.LINE_AXIS));

        // The icon is loaded from a classpath resource, so the image must be packaged under that
        // path for construction to succeed.
        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        jButton3.setToolTipText("<html>Prikaži detalje<br>\no vozilu<html>l");
        jButton3.setMargin(new Insets(0, 0, 0, 0));
        // Each button listener only forwards to its named handler method below.
        jButton3.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        // The vehicle combo fires an item event for both deselection and selection; the handler
        // acts on SELECTED only.
        jComboBox5.addItemListener(new java.awt.event.ItemListener() {

            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox5ItemStateChanged(evt);
            }
        });

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        jButton4.setToolTipText("Traži Partnera");
        jButton4.setMargin(new Insets(0, 0, 0, 0));
        jButton4.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        jButton5.setToolTipText("<html>Traži vozilo</html>");
        jButton5.setMargin(new Insets(0, 0, 0, 0));
        jButton5.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton6.setText("1");
        jButton6.setToolTipText("<html>Prikaži radove<br>\nza odabrano<br>\nvozilo<html>");
        jButton6.setMargin(new Insets(0, 0, 0, 0));
        jButton6.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/trazi.gif"))); // NOI18N
        jButton7.setToolTipText("<html>Prikaži detalje<br>\npartnera<html>");
        jButton7.setMargin(new Insets(0, 0, 0, 0));
        jButton7.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        datumRegistracije.setTextAlignment(javax.swing.SwingConstants.CENTER);

        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton8.setText("2");
        jButton8.setToolTipText("<html>Prikaži vozila<br>\nu garanciji</html>");
        jButton8.setMargin(new Insets(0, 0, 0, 0));
        jButton8.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });

        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        jButton9.setText("3");
        jButton9.setToolTipText("<html>Prikaži vozila<br>\nkoja nisu bila na servisu<br>\nu proteklih godinu dana u<br>\nodnosu na izabrani datumi</html>");
        jButton9.setMargin(new Insets(0, 0, 0, 0));
        jButton9.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });

        // Horizontally, the two combos share one column, followed by the search and detail buttons
        // and then the table buttons above the date field; the tabbed pane spans the full width
        // below and takes extra space through Short.MAX_VALUE.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jComboBox3, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jComboBox5, 0, 259, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jButton4)
                                .addGap(6, 6, 6)
                                .addComponent(jButton7))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jButton5)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButton3)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jButton6)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButton8)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jButton9))
                            .addComponent(datumRegistracije, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(94, 94, 94))
                    .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 522, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically, the vehicle row comes first, the partner row with the table buttons comes
        // second, and the tabbed pane grows to fill the rest.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jButton3)
                    .addComponent(jButton5)
                    .addComponent(jComboBox5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(datumRegistracije, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jButton4)
                    .addComponent(jButton7)
                    .addComponent(jComboBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton6)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jButton8)
                        .addComponent(jButton9)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 196, Short.MAX_VALUE)
                .addContainerGap())
        );

        add(jPanel1);
    }// </editor-fold>//GEN-END:initComponents

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        // Needs a selected vehicle; when the combo holds only the "Nema Vozila" placeholder, the
        // id looked up is 0.
        artikalId = idArtikal.get(jComboBox5.getSelectedIndex());
        // The detail object is created with the vehicle id and not kept in any field.
        new VoziloDetalj(artikalId);
    }//GEN-LAST:event_jButton3ActionPerformed

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        // Searches the "partneri" table; the panel and the setter name are passed in, and that
        // setter later selects the partner and closes the dialog.
        TraziSifarnikIzvestaji tsf =
                new TraziSifarnikIzvestaji("partneri", "", "",
                VozilaPartner.class, this, "setPrimKeyPartner");
        sjd.setTitle("Poslovni Partneri");
        // The dialog takes the search panel's preferred size.
        int sirina = tsf.getPreferredSize().width;
        int visina = tsf.getPreferredSize().height;
        sjd.setSize(new Dimension(sirina, visina));
        bounds = sjd.getGraphicsConfiguration().getBounds();
        // Centres the dialog on its screen: for example, with 1920x1080 bounds and a 600x400 panel
        // the location is (960-300, 540-200) = (660, 340).
        sjd.setLocation((int) (bounds.getWidth() / 2) - sirina / 2, (int) (bounds.getHeight() / 2) - visina / 2);
        sjd.setLevo(tsf);
        sjd.setDesno(null);
        sjd.setVisible(true);
    }//GEN-LAST:event_jButton4ActionPerformed

    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        // Same flow as the partner search but over "artikli", with setPrimKeyArtikal as the
        // setter; the shared dialog's title is replaced to match.
        TraziSifarnikIzvestaji tsfv =
                new TraziSifarnikIzvestaji("artikli", "", "",
                VozilaPartner.class, this, "setPrimKeyArtikal");
        sjd.setTitle("Vozila");
        int sirina = tsfv.getPreferredSize().width;
        int visina = tsfv.getPreferredSize().height;
        sjd.setSize(new Dimension(sirina, visina));
        bounds = sjd.getGraphicsConfiguration().getBounds();
        sjd.setLocation((int) (bounds.getWidth() / 2) - sirina / 2, (int) (bounds.getHeight() / 2) - visina / 2);
        sjd.setLevo(tsfv);
        sjd.setDesno(null);
        sjd.setVisible(true);
    }//GEN-LAST:event_jButton5ActionPerformed

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        // Table 1 is built on a new thread; an SQLException goes to Exceptions.printStackTrace,
        // and finish runs after the catch, so the progress still ends in that case.
        Runnable run = new Runnable() {

            @Override
            public void run() {
                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Radovi na vozilu, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Radovi na vozilu...");
                try {
                    napuniTabelu();
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton6ActionPerformed

    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
        // Same lookup as the vehicle detail button; with the "Nema Partnera" placeholder the id is
        // 0.
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        new PartnerDetalj(partnerId);

    }//GEN-LAST:event_jButton7ActionPerformed

    private void jComboBox5ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox5ItemStateChanged
        // Both conditions are needed: the flag skips events raised during the first fill, and
        // checking SELECTED stops the deselect/select pair from starting two threads for one
        // change.
        if (selectujArtikal == 1 && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            Runnable run = new Runnable() {

                @Override
                public void run() {
                    Cancellable clb = new Cancellable() {

                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    ProgressHandle p = ProgressHandleFactory.createHandle("Promena partnera, \u041e\u010ditavam podatke iz baze", clb);
                    p.start();
                    StatusDisplayer.getDefault().setStatusText("Promena partnera...");
                    PostaviTimer pst = new PostaviTimer();
                    pst.postaviTimer();
                    // Tab 0 is cleared first and then shows the timer message while the partner
                    // list reloads.
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, pst.getPoruka());
                    // Taking the panel's monitor makes two quick vehicle changes reload the
                    // partner combo one after the other instead of interleaving clear and fill;
                    // the index is read inside the lock, so each thread uses the selection current
                    // when it gets the lock.
                    synchronized (VozilaPartner.this) {
                        izabranArtikal =
                                idArtikal.get(jComboBox5.getSelectedIndex());
                        napuniPartnere(izabranArtikal);
                    }
                    pst.zaustaviTimer();
                    // The placeholder replaces any table 1 because that table showed work on the
                    // previous vehicle.
                    jTabbedPane1.setComponentAt(0, null);
                    jTabbedPane1.setComponentAt(0, tabela1);
                    p.finish();
                }
            };

            Thread t = new Thread(run);
            t.start();
        }
    }//GEN-LAST:event_jComboBox5ItemStateChanged

    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton8ActionPerformed
        // Same threading as button 1, but builds the warranty table in tab 1.
        Runnable run = new Runnable() {

            @Override
            public void run() {
                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Radovi na vozilu, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Radovi na vozilu...");
                try {
                    napuniTabeluGarancija();
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton8ActionPerformed

    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton9ActionPerformed
        // Same threading as button 1, but builds the service table in tab 2.
        Runnable run = new Runnable() {

            @Override
            public void run() {
                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Radovi na vozilu, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Radovi na vozilu...");
                try {
                    napuniTabeluServis();
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_jButton9ActionPerformed

    /*******************************************************************
     * Puni tabelu 1 radovima na izabranom vozilu
     *******************************************************************/
    public void napuniTabelu() throws SQLException {
        // The timer message is placed in tab 0, and the tab is selected before the slow work
        // starts; the title also carries the selected combo text, for example "1.Radovi na vozilu
        // [X1 [T]]".
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        jTabbedPane1.setTitleAt(0, "1.Radovi na vozilu [" + jComboBox5.getSelectedItem() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        // Both ids are refreshed from the combos, but only artikalId goes into this query.
        artikalId = idArtikal.get(jComboBox5.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        String sdatum = datumRegistracije.getDateField().getText();

        // Connection settings are read from xml/Login.xml, relative to the working directory, on
        // every call; only the first port, server and kostur elements are used.
        File file = new File("xml/Login.xml");
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = null;
        try {
            // spoljni entiteti se ne ucitavaju
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            db = dbf.newDocumentBuilder();
        } catch (ParserConfigurationException ex) {
            Exceptions.printStackTrace(ex);
        }
        Document doc = null;
        try {
            doc = db.parse(file);
        } catch (SAXException ex) {
            Exceptions.printStackTrace(ex);

        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        // normalize merges adjacent text nodes before the text of each element is read.
        doc.getDocumentElement().normalize();
        NodeList portLst = doc.getElementsByTagName("port");
        Node portNode = portLst.item(0);
        NodeList serverLst = doc.getElementsByTagName("server");
        Node serverNode = serverLst.item(0);
        NodeList kosturLst = doc.getElementsByTagName("kostur");
        Node kosturNode = kosturLst.item(0);

        // Builds space-separated key=value pairs from the file's server and port and from the
        // credentials held by Konekcija; the query passes them to the database function as its
        // first argument.
        String osnova = "host=" + serverNode.getTextContent() + " "
                + "port=" + portNode.getTextContent() + " "
                + "user=" + Konekcija.uzmiKorisnika() + " "
                + "password=" + String.valueOf(Konekcija.uzmiLozinku());
        String kostur = kosturNode.getTextContent();

        // apostrofi se dupliraju zbog SQL literala
        String query = "SELECT  l_naziv_partnera  as \"Partner\", "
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
                + "FROM vozilo_partner('" + osnova.replace("'", "''") + "','"
                + kostur.replace("'", "''") + "',"
                + artikalId + ")";

        // One flag for each of the 11 selected columns; indexes 5, 7 and 9 are Naziv, Kolicina and
        // Vrednost in the select order.
        Boolean[] zbir = new Boolean[11];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[5] = true;
        zbir[7] = true;
        zbir[9] = true;
        // One empty string per column, the same length as zbir.
        String[] razlika = new String[11];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // Column 3 is "Id" (l_artikli_id); it is paired with the klasaDetalj entry at the same
        // position.
        int[] pozicijaPkey = {3};
        String[] klasaDetalj =
        {
            "api.ArtikalDetalj"
        };
        // The table is built from the query text and this panel, and then replaces the timer
        // message in tab 0.
        iztTabela = new IzvestajiTabela(query,
                zaglavlje,
                VozilaPartner.class,
                this,
                zbir,
                razlika,
                pozicijaPkey,
                klasaDetalj);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /*******************************************************************
     * Puni tabelu 3 vozilima koja treba zvati za servis
     *******************************************************************/
    public void napuniTabeluServis() throws SQLException {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // Tab 2 gets a fixed title, since this report does not depend on the selected vehicle.
        jTabbedPane1.setTitleAt(2, "3.Vozila za servis");
        jTabbedPane1.setComponentAt(2, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(2);
        artikalId = idArtikal.get(jComboBox5.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        // The date is taken as the text shown in the date field and passed to the database
        // function unchanged except for quote doubling.
        String sdatum = datumRegistracije.getDateField().getText();

        File file = new File("xml/Login.xml");
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = null;
        try {
            // spoljni entiteti se ne ucitavaju
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            db = dbf.newDocumentBuilder();
        } catch (ParserConfigurationException ex) {
            Exceptions.printStackTrace(ex);
        }
        Document doc = null;
        try {
            doc = db.parse(file);
        } catch (SAXException ex) {
            Exceptions.printStackTrace(ex);

        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        doc.getDocumentElement().normalize();
        NodeList portLst = doc.getElementsByTagName("port");
        Node portNode = portLst.item(0);
        NodeList serverLst = doc.getElementsByTagName("server");
        Node serverNode = serverLst.item(0);
        NodeList kosturLst = doc.getElementsByTagName("kostur");
        Node kosturNode = kosturLst.item(0);

        String osnova = "host=" + serverNode.getTextContent() + " "
                + "port=" + portNode.getTextContent() + " "
                + "user=" + Konekcija.uzmiKorisnika() + " "
                + "password=" + String.valueOf(Konekcija.uzmiLozinku());
        String kostur = kosturNode.getTextContent();

        // apostrofi se dupliraju zbog SQL literala
        String query =
                "SELECT  l_vozilo_id           as \"Id\", "
                + "l_naziv_vozila        as \"Naziv\", "
                + "l_partner_id          as \"iDP\", "
                + "l_naziv_partnera      as \"Partner\", "
                + "l_broj_sasije         as \"Sasija\", "
                + "l_datum               as \"Datum\", "
                + "l_broj_dokumenta      as \"Dok\" "
                + "FROM vozilo_partner_servis('" + osnova.replace("'", "''") + "','" + kostur.replace("'", "''") + "','" + sdatum.replace("'", "''")
                + "') ORDER BY l_datum";

        Boolean[] zbir = new Boolean[]
        {
            false, false, false, false, false, false, false, false, false, false, false
        };
        String[] razlika = new String[]
        {
            "", "", "", "", "", "", "", "", "", "", ""
        };
        // Two key columns: column 0 "Id" opens api.VoziloDetalj and column 2 "iDP" opens
        // api.PartnerDetalj, matched by array position.
        int[] pozicijaPkey = {0, 2};
        String[] klasaDetalj =
        {
            "api.VoziloDetalj", "api.PartnerDetalj"
        };
        iztTabela = new IzvestajiTabela(query,
                zaglavlje,
                VozilaPartner.class,
                this,
                zbir,
                razlika,
                pozicijaPkey,
                klasaDetalj);
        jTabbedPane1.setComponentAt(2, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /*******************************************************************
     * Puni tabelu 2 vozilima u garanciji na izabrani datum
     *******************************************************************/
    public void napuniTabeluGarancija() throws SQLException {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // The date is read first because the tab title includes it.
        String sdatum = datumRegistracije.getDateField().getText();
        jTabbedPane1.setTitleAt(1, "2.Vozila u garanciji [" + sdatum + "]");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);
        artikalId = idArtikal.get(jComboBox5.getSelectedIndex());
        partnerId = idPartner.get(jComboBox3.getSelectedIndex());
        // Queries artikli_vozilo directly, so no connection settings are read; it lists every
        // vehicle whose warranty end is on or after the date text, regardless of the selected
        // vehicle or partner, and the database must accept that text as a date.
        String query =
                "SELECT  artikli_vozilo.artikli_id as \"Id\", "
                + "artikli_vozilo.broj_sasije as \"Sasija\", "
                + "artikli_vozilo.broj_motora as \"Motor\", "
                + "artikli_vozilo.tip as \"Tip\", "
                + "artikli_vozilo.godina_proizvodnje as \"Godina\", "
                + "artikli_vozilo.reg_broj  as \"RegBroj\", "
                + "artikli_vozilo.poc_garancije as \"PocGar\", "
                + "artikli_vozilo.kraj_garancije   as \"KrajGar\" "
                + "FROM artikli_vozilo "
                + "WHERE artikli_vozilo.kraj_garancije >= '" + sdatum.replace("'", "''") + "' "
                + "ORDER BY artikli_vozilo.broj_sasije";
        Boolean[] zbir = new Boolean[]
        {
            false, false, false, false, false, false, false, false, false, false, false
        };
        String[] razlika = new String[]
        {
            "", "", "", "", "", "", "", "", "", "", ""
        };
        // Column 0 "Id" is the vehicle key, paired with api.VoziloDetalj.
        int[] pozicijaPkey = {0};
        String[] klasaDetalj =
        {
            "api.VoziloDetalj"
        };
        iztTabela = new IzvestajiTabela(query,
                zaglavlje,
                VozilaPartner.class,
                this,
                zbir,
                razlika,
                pozicijaPkey,
                klasaDetalj);
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /*******************************************************************
     * stavlja id-eve vozila u niz, a opise vozila u combo
     *******************************************************************/
    public void napuniVozila() {
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // Tab 0 shows the timer message while vehicles load.
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        // List and combo are cleared together so their indexes stay parallel.
        idArtikal.clear();
        jComboBox5.removeAllItems();

        String upit =
                "SELECT artikli_vozilo.artikli_id, "
                + "artikli_vozilo.broj_sasije, "
                + "artikli_vozilo.marka, "
                + "artikli_vozilo.tip "
                + "FROM artikli_vozilo "
                + "ORDER BY artikli_vozilo.broj_sasije";
        try {
            // Uses the shared connection from Konekcija.
            Statement stmt = Konekcija.uzmiKonekciju().createStatement();
            ResultSet rest = stmt.executeQuery(
                    "SELECT artikli_vozilo.artikli_id, "
                    + "artikli_vozilo.broj_sasije, "
                    + "artikli_vozilo.marka, "
                    + "artikli_vozilo.tip "
                    + "FROM artikli_vozilo "
                    + "ORDER BY artikli_vozilo.broj_sasije");
            // Set to 1 as soon as one row has been read.
            int imaslog = 0;
            while (rest.next()) {
                idArtikal.add(rest.getInt("artikli_id"));
                // The label is the chassis number followed by " [marka]" and " [tip]", skipping
                // nulls; for example chassis "X1", marka null and tip "T" give "X1 [T]".
                String sadrzaj = "";
                if (rest.getString("broj_sasije") != null) {
                    sadrzaj = sadrzaj.concat(rest.getString("broj_sasije"));
                }
                if (rest.getString("marka") != null) {
                    sadrzaj = sadrzaj.concat(" [").concat(rest.getString("marka").concat("]"));
                }
                if (rest.getString("tip") != null) {
                    sadrzaj = sadrzaj.concat(" [").concat(rest.getString("tip").concat("]"));
                }
                jComboBox5.addItem(sadrzaj);
                imaslog = 1;
            }
            // With no rows, a placeholder with id 0 keeps the list and combo the same length, so
            // index 0 below is valid.
            if (imaslog == 0) {
                idArtikal.add(0);
                jComboBox5.addItem("Nema Vozila");
            }
            // The partners of the first vehicle are loaded directly here, because the item
            // listener still ignores events while selectujArtikal is 0.
            jComboBox5.setSelectedIndex(0);
            izabranArtikal = idArtikal.get(jComboBox5.getSelectedIndex());
            napuniPartnere(izabranArtikal);
            // Set last, so the listener only reacts once the list, combo and partners are
            // consistent; if the query throws, the flag stays 0 and vehicle changes do not reload
            // partners.
            selectujArtikal = 1;
        } catch (SQLException ex) {
            Logger.getLogger(VozilaPartner.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Reached whether or not the query succeeded, so the timer always stops and the
        // placeholder returns to tab 0.
        pst.zaustaviTimer();
        jTabbedPane1.setComponentAt(0, null);
        jTabbedPane1.setComponentAt(0, tabela1);
    }

    /*******************************************************************
     * stavlja id-eve partnera izabranog vozila u niz, a nazive u combo
     *******************************************************************/
    public void napuniPartnere(int idVozilo) {
        // Clears both partner structures together; the item listener only calls this while holding
        // the panel's monitor.
        idPartner.clear();
        jComboBox3.removeAllItems();

        // Selects partners that appear on artikli_vozilo rows for this vehicle id, sorted by short
        // name; the id is an int, so it is concatenated without quotes.
        String upit = " SELECT partneri.partneri_id, partneri.kratak_naziv "
                + "FROM partneri "
                + "WHERE partneri.partneri_id "
                + "IN  (SELECT DISTINCT artikli_vozilo.partneri_id "
                + "FROM artikli_vozilo "
                + "WHERE artikli_vozilo.artikli_id = " + idVozilo + " "
                + ") ORDER BY partneri.kratak_naziv";
        try {
            Statement stmt = Konekcija.uzmiKonekciju().createStatement();
            // The finally closes the statement even when executeQuery or reading a row throws; the
            // SQLException is then logged, and the combo may stay partly filled.
            try {
                ResultSet rest = stmt.executeQuery(upit);
                int imaslog = 0;
                while (rest.next()) {
                    idPartner.add(rest.getInt("partneri_id"));
                    jComboBox3.addItem(rest.getString("kratak_naziv"));
                    imaslog = 1;
                }
                rest.close();
                // A placeholder with id 0 keeps idPartner and jComboBox3 the same length when the
                // vehicle has no partners.
                if (imaslog == 0) {
                    idPartner.add(0);
                    jComboBox3.addItem("Nema Partnera");
                }
            } finally {
                stmt.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(VozilaPartner.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void setPrimKey(int primKey) {
        this.primKeyDetalj = primKey;
    }

    public void setPrimKeyArtikal(int primkey) {
        this.primKeyArtikal = primkey;
        // indexOf autoboxes primkey to an Integer and compares with equals; for example, in [7, 3,
        // 12] key 3 is found at index 1.
        if (idArtikal.indexOf(primkey) != -1) {
            // Selecting the index fires the vehicle item listener, which reloads the partners for
            // the new vehicle once the first load is done.
            jComboBox5.setSelectedIndex(idArtikal.indexOf(primkey));
        } else {
            JOptionPane.showMessageDialog(null, "Vozilo u izabranom opsegu:");
        }
        // Runs whether or not the key was found, so a search always ends with the dialog window
        // disposed.
        SwingUtilities.windowForComponent(sjd).dispose();
    }

    public void setPrimKeyPartner(int primkey) {
        this.primKeyPartner = primkey;
        // Only the partner combo changes; jComboBox3 has no listener, so nothing else reloads.
        if (idPartner.indexOf(primkey) != -1) {
            jComboBox3.setSelectedIndex(idPartner.indexOf(primkey));
        } else {
            JOptionPane.showMessageDialog(null, "Partner nema prijavljena voyila...");
        }
        // Disposes the same window as the vehicle search, since both searches share sjd.
        SwingUtilities.windowForComponent(sjd).dispose();
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
    private javax.swing.JButton jButton8;
    private javax.swing.JButton jButton9;
    /**
     * Its selection is only read when a button is pressed; changing it directly starts no work.
     */
    private javax.swing.JComboBox jComboBox3;
    /**
     * Index i here lines up with idArtikal, and its item listener drives the partner reload.
     */
    private javax.swing.JComboBox jComboBox5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTabbedPane jTabbedPane1;
    private org.openswing.swing.client.DateControl datumRegistracije;
    // End of variables declaration//GEN-END:variables
}
