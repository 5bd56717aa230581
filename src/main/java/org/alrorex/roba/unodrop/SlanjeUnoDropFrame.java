/*
 * A Swing panel where the user picks a subject and a date range on a form, previews four database
 * query results in tabs, and builds an XML document of sales, products and purchases for that
 * range, which is saved to disk and can then be posted to an HTTP server. The preview buttons each
 * start a background thread that calls one napuniTabela method, and each such method reads the
 * form's value object and swaps its tab's content for a result table. Button 5 runs
 * snimiXmlFileUnoDrop, which picks the target file and then calls napraviXmlFileUnoDrop, which
 * builds the DOM, writes it and, once the user confirms, calls slanjeXmlNaHttpUnoDrop. The date
 * strings, subjektId and the server URL, user and password are instance fields: each step fills
 * them for the one after it, so these calls must run in this order.
 */
package org.alrorex.roba.unodrop;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Font;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.Base64;
import java.util.Random;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.HttpClientConnectionManager;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.alrorex.VOObjekti.unodrop.SlanjeUnoDropZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.PostaviTimer;
import org.alrorex.api.SnimiFajlXML;
import org.alrorex.api.SubjektComboDataLocator;
import org.alrorex.api.WaitDialog;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.client.DateControl;
import org.openswing.swing.client.LabelControl;
import org.openswing.swing.domains.java.Domain;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.util.java.Consts;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Panel za formiranje i slanje podataka o nabavci i prodaji na UnoDrop server
 */
public class SlanjeUnoDropFrame extends javax.swing.JPanel {

    /**
     * Set in jBint and handed to the subject combo as its row source; the combo shows the lookup
     * rows it supplies.
     */
    SubjektComboDataLocator comboLocatorSub = null;
    /**
     * Created with this panel as its argument and installed as the form's controller in jBint,
     * after initComponents has created the form.
     */
    SlanjeUnoDropZaglavljeDetaljFrameController zaglavljeController = null;
    private java.sql.Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Start date, end date and subject id copied out of the form's value object by
     * napuniTabeluArtikli and snimiXmlFileUnoDrop; napraviXmlFileUnoDrop and its queries read
     * these fields rather than the form, so they hold whatever the last of those two methods
     * stored.
     */
    private String pocetniDatum;
    private String krajnjiDatum;
    private int subjektId;
    /**
     * Server URL, user and password, filled by ocitajUnoDropSlanje only when the subject row
     * exists and its server column is not null; otherwise they keep the values from an earlier
     * call, which start as null. Both upload methods and the confirmation dialog read them.
     */
    private String unoDropServer;
    private String unoDropUser;
    private String unoDropPassword;
    /**
     * The result table most recently built by any napuniTabela method; each call replaces it, and
     * the table is also placed in that method's tab.
     */
    IzvestajiTabela iztTabela;
    /**
     * Placeholder texts for the four tabs, shown in the text areas below until a preview button
     * puts a result table in their place.
     */
    String praznostr1 = "Ovde će biti prikazano\nZaglavlje za slanje\nizborom tabele 1\n- - - - - - - - -\n";
    String praznostr2 = "Ovde će biti prikazani\nartikli za slanje\nizborom tabele 1\n- - - - - - - - -\n";
    String praznostr3 = "Ovde će biti prikazana\nnabavka za slanje\nizborom tabele 2\n- - - - - - - - -\n";
    String praznostr4 = "Ovde će biti prikazana\nprodaja za slanje\nizborom tabele 3\n- - - - - - - - -\n";
    File artikliZip = null;
    File artikliZipCek = null;
    File nabavkaZip = null;
    File nabavkaZipCek = null;
    File prodajaZip = null;
    File prodajaZipCek = null;
    /**
     * Initial tab contents, added in jBint at indexes 0 to 3; setComponentAt later swaps them out,
     * first for the timer message and then for the result table.
     */
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    JTextArea tabela3 = new JTextArea(praznostr3);
    JTextArea tabela4 = new JTextArea(praznostr4);
    /**
     * Caption text shared by all four fill methods; each one overwrites it before passing it to
     * the result table.
     */
    private String zaglavlje;
    /**
     * Key-handling flag for the end-date control: 0 means the next key press first moves the caret
     * to the start of the field, and 1 means it has already done so since the field gained focus.
     */
    private int prviPutDatum = 0;

    /**
     * Konstruktor klase
     */
    public SlanjeUnoDropFrame() {

        // All setup happens in jBint, which must create the components before anything else in
        // this class touches them.
        jBint();
    }

    //***********************************Inicijalizacija
    private void jBint() {

        Domain statusSlanjaDomain = new Domain("STATUSSLANJA");
        statusSlanjaDomain.addDomainPair(new Integer(0), "0-Poslato");
        statusSlanjaDomain.addDomainPair(new Integer(1), "1-Nije poslato");
        statusSlanjaDomain.addDomainPair(new Integer(2), "2-Sve");

        // Must come before the combo and form set-up below, since initComponents is what creates
        // subjekt, formDnevnoSlanje and the tabbed pane; calling it later would leave those fields
        // null.
        initComponents();

        // Each addCombo2ParentLink copies the named attribute of the chosen lookup row into the
        // form value object's attribute of the same name; that is how the subject id and short
        // name used by the queries and captions reach the value object. Only kratakNaziv,
        // subjektiSifra and mesto are made visible in the drop-down.
        comboLocatorSub = new SubjektComboDataLocator();
        subjekt.setComboDataLocator(comboLocatorSub);
        subjekt.setComboValueObjectClassName("org.alrorex.VOObjekti.SubjektiLookupVO");
        subjekt.setAllColumnVisible(false);
        subjekt.addCombo2ParentLink("subjektiId", "subjektiId");
        subjekt.addCombo2ParentLink("sifraVeza", "sifraVeza");
        subjekt.addCombo2ParentLink("kratakNaziv", "kratakNaziv");
        subjekt.setVisibleColumn("kratakNaziv", true);
        subjekt.setPreferredWidthColumn("kratakNaziv", 120);
        subjekt.addCombo2ParentLink("subjektiSifra", "subjektiSifra");
        subjekt.setVisibleColumn("subjektiSifra", true);
        subjekt.setPreferredWidthColumn("subjektiSifra", 40);
        subjekt.addCombo2ParentLink("mesto", "mesto");
        subjekt.setVisibleColumn("mesto", true);
        subjekt.setPreferredWidthColumn("mesto", 150);

        // The controller goes onto the form before setMode runs in the deferred task below, so the
        // form already has its controller when it enters insert mode.
        zaglavljeController = new SlanjeUnoDropZaglavljeDetaljFrameController(this);
        formDnevnoSlanje.setFormController(zaglavljeController);

        // The order in which tabs are added fixes their indexes: 0 header, 1 articles, 2
        // purchases, 3 sales. The fill methods address tabs by these numbers through setTitleAt
        // and setComponentAt.
        jTabbedPane1.addTab("1.Zaglavlje", tabela1);
        jTabbedPane1.addTab("2.Artikli", tabela2);
        jTabbedPane1.addTab("3.Nabavka", tabela3);
        jTabbedPane1.addTab("4.Prodaja", tabela4);

        // Deferred onto the event queue so it runs after construction finishes. It puts the form
        // into insert mode, whose value object the fill and send methods read, selects the first
        // subject only when the combo has at least one row, and gives focus to the end-date
        // control.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                formDnevnoSlanje.setMode(Consts.INSERT);
                if (subjekt.getRowCount() > 0) {
                    subjekt.setSelectedIndex(0);
                }
                datumSlanja.requestFocus();
            }
        });

    }

    /**
     * Vraća kontrolu za izbor subjekta
     *
     * @return kontrola subjekta
     */
    public ComboBoxVOControl getSubjektCombo() {

        // Returns the subject combo exactly as configured in jBint, including its parent links.
        return subjekt;

    }

    /**
     * Vraća panel forme u kojoj se nalaze kontrole za zaglavlje
     *
     * @return forma zaglavlja
     */
    public Form getFormZaglavljePanel() {

        // Returns the form that holds the subject and both date controls, and whose value object
        // every fill and send method reads.
        return formDnevnoSlanje;

    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        formDnevnoSlanje = new Form();
        subjekt = new ComboBoxVOControl();
        datumSlanja = new DateControl();
        datumSlanja1 = new DateControl();
        jPanel1 = new javax.swing.JPanel();
        artikliPrikaz1 = new javax.swing.JButton();
        artikliPrikaz = new javax.swing.JButton();
        nabavkaPrikaz = new javax.swing.JButton();
        prodajaPrikaz = new javax.swing.JButton();
        cenaKostanjaPrint7 = new javax.swing.JButton();
        jLabelVremeKonta = new LabelControl();
        jTabbedPane1 = new javax.swing.JTabbedPane();

        // The form's value object class is the one the fill methods cast getValueObject() to, so
        // the two must stay the same.
        formDnevnoSlanje.setVOClassName("org.alrorex.VOObjekti.unodrop.SlanjeUnoDropZaglavljeVO");
        formDnevnoSlanje.setLayout(new java.awt.GridBagLayout());

        // Bound to subjektiId, the attribute the queries read through vo.getSubjektiId().
        subjekt.setAttributeName("subjektiId");
        subjekt.setToolTipText("Subjekti");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formDnevnoSlanje.add(subjekt, gridBagConstraints);

        // Despite its name, this control edits krajnjiDatum, the end of the range, and sits in
        // grid column 1, to the right of the start date.
        datumSlanja.setAttributeName("krajnjiDatum");
        datumSlanja.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                datumSlanjaFocusGained(evt);
            }
        });
        datumSlanja.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                datumSlanjaKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                datumSlanjaKeyReleased(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        formDnevnoSlanje.add(datumSlanja, gridBagConstraints);

        // This control edits pocetniDatum, the start of the range, and sits in grid column 0, so
        // the start date comes first on screen.
        datumSlanja1.setAttributeName("pocetniDatum");
        datumSlanja1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                datumSlanja1FocusGained(evt);
            }
        });
        datumSlanja1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                datumSlanja1KeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                datumSlanja1KeyReleased(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        formDnevnoSlanje.add(datumSlanja1, gridBagConstraints);

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(SlanjeUnoDropFrame.class, "SlanjeUnoDropFrame.jPanel1.border.title"))); // NOI18N
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        // Buttons 1 to 4 only fill the preview tabs; button 5, further down, builds and sends the
        // XML. None of them is focusable, so keyboard focus stays in the form.
        artikliPrikaz1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        artikliPrikaz1.setText("1");
        artikliPrikaz1.setToolTipText("<html>Prikaz zaglavlja<br>\nza kontrolu</html> ");
        artikliPrikaz1.setAlignmentY(0.0F);
        artikliPrikaz1.setFocusable(false);
        artikliPrikaz1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        artikliPrikaz1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                artikliPrikaz1ActionPerformed(evt);
            }
        });
        jPanel1.add(artikliPrikaz1);

        artikliPrikaz.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        artikliPrikaz.setText("2");
        artikliPrikaz.setToolTipText("<html>Prikaz artikala<br>\nza kontrolu</html> ");
        artikliPrikaz.setAlignmentY(0.0F);
        artikliPrikaz.setFocusable(false);
        artikliPrikaz.setMargin(new java.awt.Insets(0, 0, 0, 0));
        artikliPrikaz.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                artikliPrikazActionPerformed(evt);
            }
        });
        jPanel1.add(artikliPrikaz);

        nabavkaPrikaz.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        nabavkaPrikaz.setText("3");
        nabavkaPrikaz.setToolTipText("<html>Prikaz  nabavke<br>\nza kontrolu</html> ");
        nabavkaPrikaz.setAlignmentY(0.0F);
        nabavkaPrikaz.setFocusable(false);
        nabavkaPrikaz.setMargin(new java.awt.Insets(0, 0, 0, 0));
        nabavkaPrikaz.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nabavkaPrikazActionPerformed(evt);
            }
        });
        jPanel1.add(nabavkaPrikaz);

        prodajaPrikaz.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        prodajaPrikaz.setText("4");
        prodajaPrikaz.setToolTipText("<html>Prikaz  prodaje<br>\nza kontrolu</html> ");
        prodajaPrikaz.setActionCommand(org.openide.util.NbBundle.getMessage(SlanjeUnoDropFrame.class, "SlanjeUnoDropFrame.prodajaPrikaz.actionCommand")); // NOI18N
        prodajaPrikaz.setAlignmentY(0.0F);
        prodajaPrikaz.setFocusable(false);
        prodajaPrikaz.setMargin(new java.awt.Insets(0, 0, 0, 0));
        prodajaPrikaz.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prodajaPrikazActionPerformed(evt);
            }
        });
        jPanel1.add(prodajaPrikaz);

        // The button labelled 5 runs cenaKostanjaPrint7ActionPerformed, which starts the XML build
        // and upload.
        cenaKostanjaPrint7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/bills.gif"))); // NOI18N
        cenaKostanjaPrint7.setText("5");
        cenaKostanjaPrint7.setToolTipText("<html>Formiraj XML<br>\ni posalji<html> ");
        cenaKostanjaPrint7.setAlignmentY(0.0F);
        cenaKostanjaPrint7.setFocusable(false);
        cenaKostanjaPrint7.setMargin(new java.awt.Insets(0, 0, 0, 0));
        cenaKostanjaPrint7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cenaKostanjaPrint7ActionPerformed(evt);
            }
        });
        jPanel1.add(cenaKostanjaPrint7);

        // This label shows the elapsed mm:ss time of the XML build and send, updated by the timer
        // in snimiXmlFileUnoDrop.
        jLabelVremeKonta.setLabel("Vreme");

        // The form, button panel and timer label share one row at their preferred sizes, and the
        // tabbed pane below takes all the remaining width and height.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 592, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(formDnevnoSlanje, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabelVremeKonta, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(formDnevnoSlanje, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabelVremeKonta, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Listener za popunjavanje tabele Artikli kontrolnog spiska
     *
     * @param evt
     */
    private void artikliPrikazActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_artikliPrikazActionPerformed
        // The query runs on a new thread so the event thread is not blocked while the table loads.
        // The progress handle is started before the fill and finished after it; an SQLException is
        // logged and then the handle is still finished, because the catch does not rethrow.
        Runnable run = new Runnable() {

            @Override
            public void run() {
                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Kontrola pdvu, \u041e\u010ditavam podatke iz baze", clb);

                p.start();
                StatusDisplayer.getDefault().setStatusText("Kontrola pdvu...");
                try {
                    // Besides the table, this call stores the dates and subject id in the shared
                    // fields.
                    napuniTabeluArtikli();
                } catch (SQLException ex) {
                    Logger.getLogger(SlanjeUnoDropFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }

        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_artikliPrikazActionPerformed

    /**
     * Listener za popunjavanje tabele Nabavka kontrolnog spiska
     *
     * @param evt
     */
    private void nabavkaPrikazActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_nabavkaPrikazActionPerformed
        // Same thread and progress pattern as the articles button, filling tab 2 with the purchase
        // lines.
        Runnable run = new Runnable() {

            @Override
            public void run() {
                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Kontrola pdvu, \u041e\u010ditavam podatke iz baze", clb);

                p.start();
                StatusDisplayer.getDefault().setStatusText("Kontrola pdvu...");
                try {
                    napuniTabeluNabavka();
                } catch (SQLException ex) {
                    Logger.getLogger(SlanjeUnoDropFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }

        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_nabavkaPrikazActionPerformed

    /**
     * Listener za popunjavanje tabele Prodaja kontrolnog spiska
     *
     * @param evt
     */
    private void prodajaPrikazActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prodajaPrikazActionPerformed
        // Same thread and progress pattern, filling tab 3 with the sales lines.
        Runnable run = new Runnable() {

            @Override
            public void run() {
                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Kontrola pdvu, \u041e\u010ditavam podatke iz baze", clb);

                p.start();
                StatusDisplayer.getDefault().setStatusText("Kontrola pdvu...");
                try {
                    napuniTabeluProdaja();
                } catch (SQLException ex) {
                    Logger.getLogger(SlanjeUnoDropFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_prodajaPrikazActionPerformed

    /**
     * Resetting the flag on every focus gain means that the first key press after entering the
     * field goes through the Home step in the key handler.
     */
    private void datumSlanjaFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_datumSlanjaFocusGained
        prviPutDatum = 0;
    }//GEN-LAST:event_datumSlanjaFocusGained

    /**
     * With the flag at 0, the Robot sends Home to move the caret to the start of the field and
     * then replays the same key code, so the first typed character lands at the start. The flag
     * becomes 1 only after the Robot steps succeed, so the replayed key, when it arrives back at
     * this listener, is not handled again. If creating the Robot throws AWTException, the flag
     * stays 0 and the next key press tries again.
     */
    private void datumSlanjaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_datumSlanjaKeyPressed
        // Pri prvom pritisku tastera kursor se vraca na pocetak polja
        if (prviPutDatum == 0) {
            try {
                Robot robot = new Robot();
                robot.keyPress(KeyEvent.VK_HOME);
                robot.keyRelease(KeyEvent.VK_HOME);
                robot.keyPress(evt.getKeyCode());
                robot.keyRelease(evt.getKeyCode());
                prviPutDatum = 1;
            } catch (AWTException ex) {
                Logger.getLogger(SlanjeUnoDropFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_datumSlanjaKeyPressed

    private void datumSlanjaKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_datumSlanjaKeyReleased
        // Enter in the end-date field asks for focus on button 2, the articles preview.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            artikliPrikaz.requestFocus();
        }

    }//GEN-LAST:event_datumSlanjaKeyReleased

    /**
     * The whole build, save, confirm and upload sequence runs on this new thread, and the file
     * name returned by snimiXmlFileUnoDrop is not used here.
     */
    private void cenaKostanjaPrint7ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cenaKostanjaPrint7ActionPerformed
        Runnable run = new Runnable() {

            @Override
            public void run() {
                snimiXmlFileUnoDrop();
            }
        };
        Thread t = new Thread(run);
        t.start();

    }//GEN-LAST:event_cenaKostanjaPrint7ActionPerformed

    private void datumSlanja1FocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_datumSlanja1FocusGained
    }//GEN-LAST:event_datumSlanja1FocusGained

    private void datumSlanja1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_datumSlanja1KeyPressed
    }//GEN-LAST:event_datumSlanja1KeyPressed

    private void datumSlanja1KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_datumSlanja1KeyReleased

    }//GEN-LAST:event_datumSlanja1KeyReleased

    /**
     * Listener za popunjavanje tabele Zaglavlje kontrolnog spiska
     *
     * @param evt
     */
    private void artikliPrikaz1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_artikliPrikaz1ActionPerformed
        // Same thread and progress pattern as the other preview buttons, filling tab 0 with the
        // summary row from zbirna_nabavka_prodaja.
        Runnable run = new Runnable() {

            @Override
            public void run() {
                Cancellable clb = new Cancellable() {

                    @Override
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Kontrola pdvu, \u041e\u010ditavam podatke iz baze", clb);

                p.start();
                StatusDisplayer.getDefault().setStatusText("Kontrola pdvu...");
                try {
                    napuniTabeluZaglavlje();
                } catch (SQLException ex) {
                    Logger.getLogger(SlanjeUnoDropFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }

        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_artikliPrikaz1ActionPerformed

    /**
     * Puni zaglavlje tabelu sa podacima
     *
     * @throws SQLException
     */
    public void napuniTabeluZaglavlje() throws SQLException {
        // PostaviTimer's message component stands in tab 0 while the table is being built;
        // setComponentAt below replaces it with the finished table, and only after that is the
        // timer stopped.
        StatusDisplayer.getDefault().setStatusText("Zaglavlje - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        SlanjeUnoDropZaglavljeVO vo = (SlanjeUnoDropZaglavljeVO) formDnevnoSlanje.getVOModel().getValueObject();
        jTabbedPane1.setTitleAt(0, "1.Zaglavlje");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);

        // The subject id and both dates are joined straight into the function call as literals, so
        // with subject 12 the text ends in zbirna_nabavka_prodaja(12,'<start>','<end>') ORDER BY
        // pib, where each date is the toString of the value object's date.
        String query = "SELECT "
                + "pib                   as \"Pib\","
                + "nabavljene_kolicine   as \"NabKol\","
                + "broj_stavki_nabavke   as \"BrStNab\","
                + "prodate_kolicine      as \"ProdKol\","
                + "broj_stavki_prodaje   as \"BrStProd\","
                + "e_mail                as \"eMail\" "
                + "FROM zbirna_nabavka_prodaja("
                + vo.getSubjektiId() + ","
                + "'" + vo.getPocetniDatum() + "',"
                + "'" + vo.getKrajnjiDatum() + "')"
                + " ORDER BY pib";
        System.out.println(query);
        // One flag per selected column, six here, all false, so no column is marked for a total.
        Boolean zbir[] = new Boolean[6];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        String[] razlika = new String[7];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // Becomes the table caption: the subject's short name plus both dates, one per line.
        zaglavlje = "Zaglavlje: " + vo.getKratakNaziv()+ "\nPocetni datum: " + vo.getPocetniDatum()+ "\nKrajnji datum: " + vo.getKrajnjiDatum();
        int pozicijaPkey[] = {99};
        String[] klasaDetalj = {""};
        String xslFile = "xsl/KarticaArtikal.xls";
        String jasperFile = "report/templates/roba/KarticaAmbalazeJTable.jrxml";

        // The table receives the query text, the caption and this panel; the same ten-argument
        // form is used by all four fill methods.
        iztTabela = new IzvestajiTabela(query, zaglavlje, SlanjeUnoDropFrame.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Puni artikle tabelu sa podacima
     *
     * @throws SQLException
     */
    public void napuniTabeluArtikli() throws SQLException {
        StatusDisplayer.getDefault().setStatusText("Artikli - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        SlanjeUnoDropZaglavljeVO vo = (SlanjeUnoDropZaglavljeVO) formDnevnoSlanje.getVOModel().getValueObject();
        jTabbedPane1.setTitleAt(1, "2.Artikli");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);
        // Unlike the other preview fills, this one also stores the dates and subject id in the
        // shared fields that napraviXmlFileUnoDrop reads. An empty date control makes the getter
        // return null, and toString then throws a NullPointerException, which this method does not
        // catch.
        pocetniDatum = vo.getPocetniDatum().toString();
        krajnjiDatum = vo.getKrajnjiDatum().toString();
        subjektId = vo.getSubjektiId();
        // The same function sifarnik_artikala_xml with the same three arguments feeds the Products
        // section of the XML, so this tab previews exactly those rows.
        String query = "SELECT "
                + "barkoda       as \"Bar kod\","
                + "sifra         as \"Šifra\","
                + "naziv_artikla as \"Naziv artikla\","
                + "jmer_artikla  as \"Jmer\","
                + "jmer_tpak     as \"Jmt\","
                + "trans_pak     as \"Trans Pak\","
                + "tarifa        as \"Tarifa\" "
                + "FROM sifarnik_artikala_xml(" + subjektId + "," + "'" + pocetniDatum + "'," + "'" + krajnjiDatum + "')"
                + " ORDER BY naziv_artikla";

        // Seven columns, seven flags, none of them set.
        Boolean zbir[] = new Boolean[7];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        String[] razlika = new String[7];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Artikli: " + vo.getKratakNaziv() + "\nPocetni datum: " + vo.getPocetniDatum()+ "\nKrajnji datum: " + vo.getKrajnjiDatum();
        int pozicijaPkey[] = {99};
        String[] klasaDetalj = {""};
        String xslFile = "xsl/KarticaArtikal.xls";
        String jasperFile = "report/templates/roba/KarticaAmbalazeJTable.jrxml";
        iztTabela = new IzvestajiTabela(query, zaglavlje, SlanjeUnoDropFrame.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Puni nabavku tabelu sa podacima
     *
     * @throws SQLException
     */
    public void napuniTabeluNabavka() throws SQLException {
        // Same sequence on tab 2; the dates go into the query straight from the value object, and
        // the shared fields are left as they were.
        StatusDisplayer.getDefault().setStatusText("Nabavka - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        SlanjeUnoDropZaglavljeVO vo = (SlanjeUnoDropZaglavljeVO) formDnevnoSlanje.getVOModel().getValueObject();
        jTabbedPane1.setTitleAt(2, "3.Nabavka");
        jTabbedPane1.setComponentAt(2, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(2);

        // Shows the detail-level purchase rows, one per article line, while the XML build reads
        // documents and their lines through two separate functions.
        String query = "SELECT "
                + "interno_dobavljac     as \"inSifra\","
                + "sifra_dobavljaca      as \"Dobavljač\","
                + "naziv_dobavljaca      as \"Naziv\","
                + "uniquedocumentid      as \"UniqueDocumentId\","
                + "datum_nabavke         as \"DatumNabavke\","
                + "sifra_artikla         as \"Sifra\","
                + "nabavljena_kolicina   as \"Kolicina\" "
                + "FROM unodrop_nabavka_xml("
                + vo.getSubjektiId() + "," + "'" + vo.getPocetniDatum() + "'," + "'" + vo.getKrajnjiDatum()
                + "')" + " ORDER BY sifra_dobavljaca";

        Boolean zbir[] = new Boolean[7];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // Only the seventh column, the quantity, is flagged, which sets this tab apart from the
        // header and article tabs, where every flag stays false.
        zbir[6] = true;
        String[] razlika = new String[7];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Nabavka: " + vo.getKratakNaziv() + "\nPocetni Datum: " + vo.getPocetniDatum()+ "\nKrajnji Datum: " + vo.getKrajnjiDatum();
        int pozicijaPkey[] = {99};
        String[] klasaDetalj = {""};
        // No spreadsheet or report template is given for this tab, unlike the header and article
        // tabs.
        String xslFile = "";
        String jasperFile = "";

        iztTabela = new IzvestajiTabela(query, zaglavlje,SlanjeUnoDropFrame.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        jTabbedPane1.setComponentAt(2, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Puni prodaju tabelu sa podacima
     *
     * @throws SQLException
     */
    public void napuniTabeluProdaja() throws SQLException {
        // Same sequence on tab 3 for the sales lines, again using the value object's dates
        // directly.
        StatusDisplayer.getDefault().setStatusText("Prodaja - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        SlanjeUnoDropZaglavljeVO vo = (SlanjeUnoDropZaglavljeVO) formDnevnoSlanje.getVOModel().getValueObject();
        jTabbedPane1.setTitleAt(3, "4.Prodaja");
        jTabbedPane1.setComponentAt(3, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(3);

        String query = "SELECT "
                + "interno_kupac     as \"intKupac\","
                + "sifra_kupca       as \"Kupac\","
                + "naziv_kupca       as \"Naziv\","
                + "uniquedocumentid  as \"UniqueDocumentId\","
                + "datum_prodaje     as \"DatProd\","
                + "sifra_artikla     as \"Sifra\","
                + "prodata_kolicina  as \"kolicina\" "
                + "FROM unodrop_prodaja_xml("
                + vo.getSubjektiId() + "," + "'" + vo.getPocetniDatum() + "'," + "'" + vo.getKrajnjiDatum()
                + "')" + " ORDER BY sifra_kupca";

        Boolean zbir[] = new Boolean[7];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // As in the purchase tab, only the seventh column, the sold quantity, is flagged.
        zbir[6] = true;
        String[] razlika = new String[7];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Prodaja: " + vo.getKratakNaziv() + "\nPocetni datum: " + vo.getPocetniDatum()+ "\nKrajnji datum:" + vo.getKrajnjiDatum();
        int pozicijaPkey[] = {99};
        String[] klasaDetalj = {""};
        String xslFile = "";
        String jasperFile = "";

        iztTabela = new IzvestajiTabela(query, zaglavlje,SlanjeUnoDropFrame.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);

        jTabbedPane1.setComponentAt(3, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Formira i snima Xml file za slanje, snima na disk i salje na zadati
     * HTTP server
     *
     * @return nazivFajla
     */
    private String snimiXmlFileUnoDrop() {

        // With at least two integer digits the label always reads as a two-digit pair, for example
        // 01:05.
        final NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumIntegerDigits(2);
        // Start time for the elapsed clock, captured by the timer listener below.
        final long start = System.currentTimeMillis();
        jLabelVremeKonta.setForeground(Color.red);
        jLabelVremeKonta.setFont(new Font("Tahoma", Font.PLAIN, 12));
        // The value object is read again here and the shared fields overwritten, so the XML build
        // uses the form's current subject and dates even if a preview ran earlier with other
        // values.
        SlanjeUnoDropZaglavljeVO vo = (SlanjeUnoDropZaglavljeVO) formDnevnoSlanje.getVOModel().getValueObject();
        pocetniDatum = vo.getPocetniDatum().toString();
        krajnjiDatum = vo.getKrajnjiDatum().toString();
        subjektId = vo.getSubjektiId();

        // Dashes are stripped so the default file name holds only the digits of each date, joined
        // by an underscore.
        String pocDat = pocetniDatum.replace("-", "");
        String kraDat = krajnjiDatum.replace("-", "");

        // The Swing timer fires on the event thread once per second. Worked example: after 65 300
        // ms, minutes = 65300 / 60000 = 1 and seconds = (65300 % 60000) / 1000 = 5, shown as
        // 01:05. An initial delay of 0 shows 00:00 straight away, and every return path below
        // stops the timer.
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

        File file;
        String imeFajlao = null;

        // Folder za slanje iz podataka subjekta, inace korisnik bira fajl
        String folderCc = vratiCocaColaFolder(subjektId);
        if (folderCc != null && folderCc.trim().length() > 0) {
            imeFajlao = folderCc + System.getProperty("file.separator") + "UnoDrop_" + pocDat + "_" + kraDat + ".json";
        } else {
            SnimiFajlXML sf = new SnimiFajlXML(null, true);
            sf.getIzbor().setApproveButtonText("Sačuvaj");
            String defFajl = "UnoDrop_" + pocDat + "_" + kraDat;
            sf.getIzbor().setSelectedFile(new File(defFajl));
            int response = sf.getIzbor().showSaveDialog(null);
            // Only the approve button yields a name; cancelling leaves imeFajlao null.
            if (response == sf.getIzbor().APPROVE_OPTION) {

                if (sf.getIzbor().getSelectedFile() == null) {

                } else {
                    // Extension handling, for example: ".../data.xml.bak" contains ".xml", so it
                    // is cut there and ".xml" appended, giving ".../data.xml"; "report" has no dot
                    // and becomes "report.xml"; "data.txt" matches neither case and is kept as
                    // typed. Because indexOf looks at the whole path, a dot in any folder name
                    // also counts as a dot here.
                    imeFajlao = sf.getIzbor().getSelectedFile().getPath();
                    int tackaXml = imeFajlao.indexOf(".xml");
                    int tacka = imeFajlao.indexOf(".");
                    if (tackaXml > 0) {
                        imeFajlao = imeFajlao.substring(0, tackaXml).concat(".xml");
                    } else if (tacka == -1) {
                        imeFajlao = imeFajlao.concat(".xml");
                    }

                }
            }
        }
        // No file name means nothing is written or sent; the timer is stopped and null is
        // returned.
        if (imeFajlao == null) {
            tim.stop();
            return null;
        }
        file = new File(imeFajlao);

        // Runs on this same background thread and includes the confirmation dialog and the upload,
        // so the clock keeps running until the user answers and the upload finishes.
        napraviXmlFileUnoDrop(file);

        tim.stop();
        return imeFajlao;
    }

    private String vratiCocaColaFolder(int idSubjekta) {
        // Defaults to an empty string, so a missing row, a null column and a caught SQLException
        // all give the same blank result, which the caller treats as "ask the user".
        String cocaColaFolder = "";
        try {
            // The subject id is joined into the SQL text, and a fresh statement is taken from
            // Konekcija for each call.
            String sql = "SELECT subjekti.folder_slanje_cc FROM subjekti WHERE subjekti.subjekti_id = " + idSubjekta;

            java.sql.Statement stmt = Konekcija.uzmiKonekciju().createStatement();
            java.sql.ResultSet rset = stmt.executeQuery(sql);
            if (rset.next() && rset.getString(1) != null) {
                cocaColaFolder = rset.getString(1);
            }
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }

        return cocaColaFolder;
    }

    private void ocitajUnoDropSlanje(int idSubjekta) {
        try {
            // The three values are taken only when a row exists and the server column is not null;
            // user and password are copied as read, and may be null.
            String sql = "SELECT subjekti.http_server, subjekti.http_user, subjekti.http_pass FROM subjekti WHERE subjekti.subjekti_id = " + idSubjekta;

            java.sql.Statement stmt = Konekcija.uzmiKonekciju().createStatement();
            java.sql.ResultSet rset = stmt.executeQuery(sql);
            if (rset.next() && rset.getString(1) != null) {
                unoDropServer = rset.getString(1);
                unoDropUser = rset.getString(2);
                unoDropPassword = rset.getString(3);
            }
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Pravi XML fajl za prodaju, artikle i nabavku i nudi slanje na HTTP server
     *
     * @param file
     */
    private void napraviXmlFileUnoDrop(File file) {

        // The wait dialog stays up while the DOM is built and written, and is hidden just before
        // the completion message.
        try {
            WaitDialog.setPoruka("Formiram XML");
            WaitDialog.showDialog();

            pocetniDatum.replace("/", "-");
            krajnjiDatum.replace("/", "-");

            // Credentials must be loaded before the header is built, because the PIB branch there
            // tests unoDropUser, and before the confirmation dialog and upload, which show and use
            // them.
            ocitajUnoDropSlanje(subjektId);

            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

            // root elements
            String strPrazno = "";
            // The root is "unoshare". Its four sections are built in the order Sale, Products,
            // Purchase, Header, because the header carries totals summed during the sale and
            // purchase loops, but they are attached at the end in the order Header, Sale,
            // Products, Purchase.
            Document doc = docBuilder.newDocument();
            Element rootElement = doc.createElement("unoshare");
            doc.appendChild(rootElement);

            // Totals for the sales side: the count rises once per detail line, not per document,
            // so two documents with 3 and 2 lines give 5, and the sum adds each non-null quantity.
            Integer brojTransakcijeProdaja = 0;
            BigDecimal ukupnoKolicinaProdaja = BigDecimal.ZERO;

            // One row per sale document for the subject and range; column 6, id_dokumenta, is the
            // key used for the per-document line query below.
            String sqlprod = "SELECT "
                    + " interno_kupac, "
                    + "sifra_kupca, "
                    + "uniquedocumentid, "
                    + "datum_prodaje, "
                    + "naziv_kupca, "
                    + "id_dokumenta "
                    + "FROM unodrop_prodaja_dokument_xml("
                    + "" + subjektId
                    + ",'" + pocetniDatum + "'"
                    + ",'" + krajnjiDatum + "')";

            System.out.println(sqlprod);
            java.sql.Statement stmtprod = Konekcija.uzmiKonekciju().createStatement();
            java.sql.ResultSet rsetprod = stmtprod.executeQuery(sqlprod);

            org.w3c.dom.Element saleElement = doc.createElement("Sale");

            while (rsetprod.next()) {

                // Each document becomes a Transaction holding the customer code (column 2), the
                // unique document id (column 3) and the date (column 4, as the java.sql.Date
                // text); a null date makes toString throw a NullPointerException, which none of
                // the catch clauses below handles.
                org.w3c.dom.Element transactionSale = doc.createElement("Transaction");

                org.w3c.dom.Element customerCode = doc.createElement("CustomerCode");
                customerCode.appendChild(doc.createTextNode(rsetprod.getString(2)));
                transactionSale.appendChild(customerCode);

                org.w3c.dom.Element uniqueDocumentID = doc.createElement("UniqueDocumentID");
                uniqueDocumentID.appendChild(doc.createTextNode(rsetprod.getString(3)));
                transactionSale.appendChild(uniqueDocumentID);

                org.w3c.dom.Element date = doc.createElement("Date");
                date.appendChild(doc.createTextNode(rsetprod.getDate(4).toString()));
                transactionSale.appendChild(date);
                //<<<<<<<<<<<<<<<<TransactionDetails>>>>>>>>>>>>>>>>>>

                String sqltr = "SELECT "
                        + " sifra_artikla, naziv_artikla, "
                        + "prodata_kolicina FROM unodrop_prodaja_stavke_xml("
                        + "" + rsetprod.getInt(6) + ")";

                java.sql.Statement stmttr = Konekcija.uzmiKonekciju().createStatement();
                java.sql.ResultSet rsettr = stmttr.executeQuery(sqltr);

                while (rsettr.next()) {
                    org.w3c.dom.Element transactionDetails = doc.createElement("TransactionDetails");

                    org.w3c.dom.Element productCode = doc.createElement("ProductCode");
                    productCode.appendChild(doc.createTextNode(rsettr.getString(1)));// sifra artikla
                    transactionDetails.appendChild(productCode);

                    org.w3c.dom.Element quantity = doc.createElement("Quantity");
                    // A null quantity still gives a Quantity element with empty text, and the line
                    // is still counted, but it adds nothing to the sum.
                    quantity.appendChild(doc.createTextNode(rsettr.getBigDecimal(3) != null ? rsettr.getBigDecimal(3).toString() : strPrazno));
                    if (rsettr.getBigDecimal(3) != null) {
                        ukupnoKolicinaProdaja = ukupnoKolicinaProdaja.add(rsettr.getBigDecimal(3));
                    }
                    brojTransakcijeProdaja++;

                    transactionDetails.appendChild(quantity);
                    transactionSale.appendChild(transactionDetails);

                }
                saleElement.appendChild(transactionSale);
            }
            //<<<<<<<<<<<<<<<<<<<<<<<<ProductEntry>>>>>>>>>>>>>>>>>>

            String sqlart = "SELECT "
                    + " barkoda, sifra, naziv_artikla, jmer_artikla, "
                    + "jmer_tpak, trans_pak, tarifa "
                    + "FROM sifarnik_artikala_xml("
                    + subjektId + ",'" + pocetniDatum + "'," + "'" + krajnjiDatum + "')";

            System.out.println(sqlart);
            java.sql.Statement stmtart = Konekcija.uzmiKonekciju().createStatement();
            java.sql.ResultSet rsetart = stmtart.executeQuery(sqlart);

            // Products lists each article returned by the same function the articles tab shows,
            // with no link to any particular transaction.
            org.w3c.dom.Element productsElement = doc.createElement("Products");

            while (rsetart.next()) {
                org.w3c.dom.Element productEntry = doc.createElement("ProductEntry");

                org.w3c.dom.Element productCode = doc.createElement("ProductCode");// šifra artikla
                productCode.appendChild(doc.createTextNode(rsetart.getString(2)));
                productEntry.appendChild(productCode);

                org.w3c.dom.Element productName = doc.createElement("ProductName");//Naziv artikla
                // Slashes, dashes, backslashes, #, angle brackets and both quote characters are
                // removed from the name, so "A/B-C" becomes "ABC"; a null name would throw on the
                // first replace.
                String nazivProizvoda = rsetart.getString(3);
                nazivProizvoda = nazivProizvoda.replace("/", "");
                nazivProizvoda = nazivProizvoda.replace("-", "");
                nazivProizvoda = nazivProizvoda.replace("\\", "");
                nazivProizvoda = nazivProizvoda.replace("#", "");
                nazivProizvoda = nazivProizvoda.replace(">", "");
                nazivProizvoda = nazivProizvoda.replace("<", "");
                nazivProizvoda = nazivProizvoda.replace("\"", "");
                nazivProizvoda = nazivProizvoda.replace("'", "");
                productName.appendChild(doc.createTextNode(nazivProizvoda));
                productEntry.appendChild(productName);

                org.w3c.dom.Element unitOfQuantity = doc.createElement("UnitOfQuantity");//Jmer artikla
                unitOfQuantity.appendChild(doc.createTextNode(rsetart.getString(4)));
                productEntry.appendChild(unitOfQuantity);

                // The second unit repeats column 4 and the ratio is always the literal "1", so
                // both units are the same for every product.
                org.w3c.dom.Element unitOfQuantity2 = doc.createElement("UnitOfQuantity2");//Jmer artikla
                unitOfQuantity2.appendChild(doc.createTextNode(rsetart.getString(4)));
                productEntry.appendChild(unitOfQuantity2);

                org.w3c.dom.Element unitOfQuantityRatio = doc.createElement("UnitOfQuantityRatio");
                unitOfQuantityRatio.appendChild(doc.createTextNode("1"));
                productEntry.appendChild(unitOfQuantityRatio);

                // VAT is filled from column 7, tarifa, and EanConsumerUnit from column 1, the
                // barcode.
                org.w3c.dom.Element vat = doc.createElement("VAT");
                vat.appendChild(doc.createTextNode(rsetart.getString(7)));
                productEntry.appendChild(vat);

                org.w3c.dom.Element eanConsumerUnit = doc.createElement("EanConsumerUnit");
                eanConsumerUnit.appendChild(doc.createTextNode(rsetart.getString(1)));
                productEntry.appendChild(eanConsumerUnit);

                productsElement.appendChild(productEntry);

            }

            //<<<<<<<<<<<<<<<<<<<<<<<<<<<<<Nabavka>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
            String sqlnab = "SELECT "
                    + " interno_dobavljac, sifra_dobavljaca, "
                    + "uniquedocumentid, datum_nabavke, naziv_dobavljaca, id_dokumenta "
                    + "FROM unodrop_nabavka_dokument_xml("
                    + subjektId + ",'" + pocetniDatum + "'," + "'" + krajnjiDatum + "')";
            System.out.println(sqlnab);
            Integer brojTransakcijeNabavka = 0;
            BigDecimal ukupnoKolicinaNabavka = BigDecimal.ZERO;
            java.sql.Statement stmtnab = Konekcija.uzmiKonekciju().createStatement();
            java.sql.ResultSet rsetnab = stmtnab.executeQuery(sqlnab);

            org.w3c.dom.Element purchaseElement = doc.createElement("Purchase");
            while (rsetnab.next()) {
                org.w3c.dom.Element transaction = doc.createElement("Transaction");

                // The variable name is carried over from the sales loop, but the element written
                // here is SupplierCode, filled from column 2.
                org.w3c.dom.Element customerCode = doc.createElement("SupplierCode");//Sifra dobavljaca
                String suplierCode = rsetnab.getString(2);
                customerCode.appendChild(doc.createTextNode(suplierCode));
                transaction.appendChild(customerCode);

                org.w3c.dom.Element uniqueDocumentID = doc.createElement("UniqueDocumentID");//UniqueDocumentID
                uniqueDocumentID.appendChild(doc.createTextNode(rsetnab.getString(3)));
                transaction.appendChild(uniqueDocumentID);

                org.w3c.dom.Element date = doc.createElement("Date");//Date
                date.appendChild(doc.createTextNode(rsetnab.getDate(4).toString()));
                transaction.appendChild(date);
                //<<<<<<<<<<<<<<<<TransactionDetails>>>>>>>>>>>>>>>>>>

                String sqltr = "SELECT "
                        + " sifra_artikla, naziv_artikla, "
                        + "nabavljena_kolicina FROM unodrop_nabavka_stavke_xml("
                        + "" + rsetnab.getInt(6) + ")";

                java.sql.Statement stmttr = Konekcija.uzmiKonekciju().createStatement();
                java.sql.ResultSet rsettr = stmttr.executeQuery(sqltr);

                while (rsettr.next()) {
                    org.w3c.dom.Element transactionDetails = doc.createElement("TransactionDetails");

                    org.w3c.dom.Element productCode = doc.createElement("ProductCode");//ProductCode - Sifra artikla
                    productCode.appendChild(doc.createTextNode(rsettr.getString(1)));
                    transactionDetails.appendChild(productCode);

                    org.w3c.dom.Element quantity = doc.createElement("Quantity");//Quantity - Kolicina
                    // As on the sales side, a null quantity leaves Quantity empty but still counts
                    // the line.
                    quantity.appendChild(doc.createTextNode(rsettr.getBigDecimal(3) != null ? rsettr.getBigDecimal(3).toString() : strPrazno));
                    if (rsettr.getBigDecimal(3) != null) {
                        ukupnoKolicinaNabavka = ukupnoKolicinaNabavka.add(rsettr.getBigDecimal(3));
                    }
                    brojTransakcijeNabavka++;

                    transactionDetails.appendChild(quantity);
                    transaction.appendChild(transactionDetails);

                }
                purchaseElement.appendChild(transaction);
            }
            System.out.println("Nabavka...");
            System.out.println(ukupnoKolicinaNabavka);
            System.out.println(brojTransakcijeNabavka);
            System.out.println("Prodaja....");
            System.out.println(ukupnoKolicinaProdaja);
            System.out.println(brojTransakcijeProdaja);

            //<<<<<<<<<<<<<<<<<<<<<<Zaglavlje>>>>>>>>>>>>>>>>>>>>>>>>>>>>
            String sqlZag = "SELECT "
                    + " pib, e_mail "
                    + "FROM podaci_subjekt(" + subjektId + ")";

            System.out.println(sqlZag);
            java.sql.Statement stmtzag = Konekcija.uzmiKonekciju().createStatement();
            java.sql.ResultSet rsetzag = stmtzag.executeQuery(sqlZag);

            org.w3c.dom.Element headerElement = doc.createElement("Header");

            // A full set of header fields is appended for each row returned, so zero rows leave
            // Header empty and two rows would put two sets inside one Header.
            while (rsetzag.next()) {

                org.w3c.dom.Element pib = doc.createElement("PIB");
                // When the configured user is exactly "testu", the fixed literal is written as the
                // PIB in place of the database value.
                if ("testu".equals(unoDropUser)) {
                    pib.appendChild(doc.createTextNode("999999999"));
                } else {
                    pib.appendChild(doc.createTextNode(rsetzag.getString(1)));
                }
                headerElement.appendChild(pib);

                // The totals and counts summed in the sale and purchase loops are written here as
                // plain decimal and integer text.
                org.w3c.dom.Element totalSaleQuantity = doc.createElement("TotalSaleQuantity");
                totalSaleQuantity.appendChild(doc.createTextNode(ukupnoKolicinaProdaja.toString()));
                headerElement.appendChild(totalSaleQuantity);

                org.w3c.dom.Element totalSaleRecordsCount = doc.createElement("TotalSaleRecordsCount");
                totalSaleRecordsCount.appendChild(doc.createTextNode(brojTransakcijeProdaja.toString()));
                headerElement.appendChild(totalSaleRecordsCount);

                org.w3c.dom.Element totalPurchaseQuantity = doc.createElement("TotalPurchaseQuantity");
                totalPurchaseQuantity.appendChild(doc.createTextNode(ukupnoKolicinaNabavka.toString()));
                headerElement.appendChild(totalPurchaseQuantity);

                org.w3c.dom.Element totalPurchaseRecordsCount = doc.createElement("TotalPurchaseRecordsCount");
                totalPurchaseRecordsCount.appendChild(doc.createTextNode(brojTransakcijeNabavka.toString()));
                headerElement.appendChild(totalPurchaseRecordsCount);

                org.w3c.dom.Element dateFrom = doc.createElement("DateFrom");
                // DateFrom and DateTo take the date strings exactly as stored in
                // snimiXmlFileUnoDrop.
                dateFrom.appendChild(doc.createTextNode(pocetniDatum));
                headerElement.appendChild(dateFrom);

                org.w3c.dom.Element dateTo = doc.createElement("DateTo");
                dateTo.appendChild(doc.createTextNode(krajnjiDatum));
                headerElement.appendChild(dateTo);

                org.w3c.dom.Element successMail = doc.createElement("SuccessMail");
                successMail.appendChild(doc.createTextNode(rsetzag.getString(2)));
                headerElement.appendChild(successMail);

            }

            rootElement.appendChild(headerElement);
            rootElement.appendChild(saleElement);
            rootElement.appendChild(productsElement);
            rootElement.appendChild(purchaseElement);

            // write the content into xml file
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(OutputKeys.METHOD, "html");
            DOMSource source = new DOMSource(doc);
            StreamResult result = new StreamResult(file);
            transformer.transform(source, result);

            WaitDialog.hideDialog();

            NotifyDescriptor d = new NotifyDescriptor.Message("Zavrseno formiranje XML file\n ");
            d.setTitle("Ais-Pmm poruka za vas");
            DialogDisplayer.getDefault().notify(d);

            // The dialog offers only "Da" and "Ne", so it returns 0 or 1, or -1 when closed. The
            // switch skips the upload only for 1, so both "Da" and closing the window lead to
            // sending the file.
            Object[] options = {"Da", "Ne"};
            int response = JOptionPane.showOptionDialog(null, "<html>Prenos fajla..." + file.getPath() + "<br>send file..." + file.getName() + "<br>na HTTP server..." + unoDropServer
                    + "<br>Username:" + unoDropUser + "<br>Password:" + unoDropPassword + "<br></html>", "Prenos fajla",
                    JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
            switch (response) {
                case 1:
                    break;
                default:
                    boolean prenos;
                    // The result messages below add the elapsed time that the timer label shows at
                    // that moment.
                    prenos = slanjeXmlNaHttpUnoDrop(file.getPath());
                    if (prenos) {
                        JOptionPane.showMessageDialog(null, "Završen prenos XML_a:\n" + file.getPath() + "\n Vreme izvršenja: " + jLabelVremeKonta.getText(), "Ais-Pmm poruka za vas", JOptionPane.INFORMATION_MESSAGE);
                    } else {
                        JOptionPane.showMessageDialog(null, "Nije Završen prenos XML_a:\n" + file.getPath() + "\nProverite grešku, vreme izvršenja: " + jLabelVremeKonta.getText(), "Ais-Pmm poruka za vas", JOptionPane.INFORMATION_MESSAGE);
                    }
                    break;
            }

        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } catch (ParserConfigurationException ex) {
            Exceptions.printStackTrace(ex);
        } catch (TransformerConfigurationException ex) {
            Exceptions.printStackTrace(ex);
        } catch (TransformerException ex) {
            Exceptions.printStackTrace(ex);
        }

    }

    private boolean slanjeXmlNaHttpUnoDrop(String nazivFajla) {

        // Stays false unless the server answers 200, so a failed write, a 400, any other status,
        // or any caught exception all return false.
        boolean tacno = false;

        try {
            String nazivHttpServeraUpload = unoDropServer;
            System.out.println(nazivHttpServeraUpload);
            String crlf = "\r\n";
            String twoHyphens = "--";
            String boundary = UUID.randomUUID().toString();
            // A null or malformed server value throws MalformedURLException here, which is an
            // IOException, so the outer catch prints it and the method returns false.
            URL url = new URL(nazivHttpServeraUpload);
            System.out.println(url);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Basic authentication: the text "user:password" is encoded as UTF-8 bytes, then as
            // Base64. A null user or password is joined in as the text "null".
            String encoded = Base64.getEncoder().encodeToString((unoDropUser + ":" + unoDropPassword).getBytes(StandardCharsets.UTF_8));

            connection.setRequestProperty("Authorization", "Basic " + encoded);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Cache-Control", "no-cache");

            String filePath = nazivFajla;
            File file = new File(filePath);

            // This check only logs the path; a missing file still reaches Files.readAllBytes
            // below, whose IOException is caught by the inner catch.
            if (file.isFile()) {
                System.out.println(filePath);
            }

            WaitDialog.showDialog();
            WaitDialog.setPoruka("Saljem XML");

            // The stream is closed by try-with-resources. An IOException while writing is printed
            // and the code still goes on to ask for the response code.
            try (DataOutputStream request = new DataOutputStream(connection.getOutputStream())) {
                request.writeBytes(twoHyphens + boundary + crlf);
                // The filename parameter carries the full local path, not just the file name.
                request.writeBytes("Content-Disposition: form-data; name=\"file\";filename=\""
                        + file.getPath() + "\"" + crlf);
                request.writeBytes(crlf);

                request.write(Files.readAllBytes(file.toPath()));
                request.writeBytes(crlf);
                request.writeBytes(twoHyphens + boundary
                        + twoHyphens + crlf);
                request.flush();
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }

            // Reading the response code completes the request and gives the status that picks the
            // branch below.
            int respCode = connection.getResponseCode();
            System.out.println("respCode.........");
            System.out.println(respCode);

            // On 200 the body is read line by line with "\n" appended to each line, then every
            // comma is turned into CRLF for display, so "a,b" is shown as "a" and "b" on separate
            // lines.
            switch (respCode) {
                case HttpURLConnection.HTTP_OK:

                    System.out.println(respCode);
                    System.out.println(connection.getResponseMessage());
                    InputStream responseStream = new BufferedInputStream(connection.getInputStream());
                    BufferedReader responseStreamReader = new BufferedReader(new InputStreamReader(responseStream));
                    String line = "";
                    StringBuilder stringBuilder = new StringBuilder();

                    while ((line = responseStreamReader.readLine()) != null) {
                        stringBuilder.append(line).append("\n");
                    }
                    responseStreamReader.close();
                    String response = stringBuilder.toString();
                    response = response.replaceAll(",", crlf);
                    System.out.println("Response...");
                    System.out.println(response);
                    WaitDialog.hideDialog();
                    NotifyDescriptor d = new NotifyDescriptor.Message("Završen prenos XML_a:\n" + file.getPath() + "\n Odgovor: " + respCode + "\n Text: " + response);
                    d.setTitle("Ais-Pmm poruka za vas");
                    DialogDisplayer.getDefault().notify(d);
                    tacno = true;

                    break;

                // A 400 shows only the status code and the server's reason text; the body is not
                // read.
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    JOptionPane.showMessageDialog(null, "Response Code..." + respCode + "\nPoruka..." + connection.getResponseMessage());
                    break;

                // Any other status reads the error stream as UTF-8 and parses it as a JSON object,
                // then shows its "XML greska" and "status_code" entries. A body that does not
                // parse throws ParseException, caught below; JSON that is not an object fails the
                // cast, which is not caught here.
                default:
                    String result = IOUtils.toString(connection.getErrorStream(), StandardCharsets.UTF_8);

                    JSONParser parser = new JSONParser();

                    Object obj = parser.parse(result);
                    JSONObject jsonObject = (JSONObject) obj;

                    System.out.println("XML greska:" + jsonObject.get("XML greska") + " \nstatus_code:" + jsonObject.get("status_code") + "\n");
                    String poruka = "XML greska:" + jsonObject.get("XML greska") + " \nstatus_code:" + jsonObject.get("status_code") + "\n";
                    JOptionPane.showMessageDialog(null, "Poruka...\n" + poruka);

                    break;
            }
            // Disconnect and hide the wait dialog; this is reached only when no exception was
            // thrown above.
            connection.disconnect();

            WaitDialog.hideDialog();
        } catch (    IOException ex) {
            Exceptions.printStackTrace(ex);
        } catch (    ParseException ex) {
            Exceptions.printStackTrace(ex);
        }
        return tacno;
    }

    /**
     * Sends the file as the raw request body through Apache HttpClient rather than as a multipart
     * form, with the same Basic authentication and the same URL from the subject row. Only the
     * plain "http" scheme is registered with the connection manager.
     */
    private boolean slanjeXmlNaUnoDropHTTPClient(File nazivXmlFajla) {

        boolean tacno = false;
        try {
            String nazivHttpServeraUpload = unoDropServer;
            System.out.println(nazivHttpServeraUpload);

            URL urlPoreska = new URL(nazivHttpServeraUpload);
            HttpClientBuilder builder = HttpClientBuilder.create();
            Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
                    .register("http", PlainConnectionSocketFactory.INSTANCE)
                    .build();

            HttpClientConnectionManager ccm = new BasicHttpClientConnectionManager(registry);
            builder.setConnectionManager(ccm);
            HttpClient httpclient = builder.build();

            Random rand = new Random();
            rand.nextInt(1000);

            String requestId = nazivXmlFajla.getName();
            String requestUrl = requestId;
            System.out.println(requestUrl);
            String query = requestUrl;
            System.out.println("Upit...." + query);
            String urlHttpPost = urlPoreska.toString();
            System.out.println(urlHttpPost);
            HttpPost httpPost = new HttpPost(urlHttpPost);
            httpPost.setHeader("accept", "text/plain");

            String encoded = Base64.getEncoder().encodeToString((unoDropUser + ":" + unoDropPassword).getBytes(StandardCharsets.UTF_8));
            httpPost.setHeader("Authorization", "Basic " + encoded);
            // setHeader replaces any earlier header of the same name, so the second Content-Type,
            // form-urlencoded with UTF-8, is the one sent.
            httpPost.setHeader("Content-Type", "application/xml");
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The request body is the file's contents, streamed as a FileEntity.
            httpPost.setEntity(new FileEntity(nazivXmlFajla));

// execute
            HttpResponse response = httpclient.execute(httpPost);
            System.out.println("Odgovor je: " + response.getStatusLine().getStatusCode());
            HttpEntity entity = response.getEntity();
            // The body is read once into a string, and every status branch below reuses that
            // string.
            String responseString = EntityUtils.toString(entity, StandardCharsets.UTF_8);
            System.out.println(responseString);

// check status
            StringBuilder responseBuild = null;
            String errorString = null;
            String strPoruka = "";

            int odgovor = response.getStatusLine().getStatusCode();
            // Only 200 returns true; 400, 401, 404 and 422 each show the status code with the body
            // text, and any other status is dropped with no message and returns false.
            switch (odgovor) {
                case HttpStatus.SC_OK:

                    System.out.println(odgovor);
                    System.out.println(responseString);

                    tacno = true;
                    WaitDialog.hideDialog();
                    NotifyDescriptor d = new NotifyDescriptor.Message("Završen prenos XML_a:\n" + nazivXmlFajla.getPath() + "\n Odgovor: " + odgovor + "\n Text: " + responseString);
                    d.setTitle("Ais-Pmm poruka za vas");
                    DialogDisplayer.getDefault().notify(d);

                    break;

                case HttpStatus.SC_BAD_REQUEST:
                    JOptionPane.showMessageDialog(null, "Response Code..." + odgovor + "\nPoruka..." + responseString);
                    break;

                case HttpStatus.SC_UNAUTHORIZED:
                    JOptionPane.showMessageDialog(null, "Response Code..." + odgovor + "\nPoruka..." + responseString);
                    break;

                case HttpStatus.SC_NOT_FOUND:
                    JOptionPane.showMessageDialog(null, "Response Code..." + odgovor + "\nPoruka..." + responseString);
                    break;

                case HttpStatus.SC_UNPROCESSABLE_ENTITY:
                    JOptionPane.showMessageDialog(null, "Response Code..." + odgovor + "\nPoruka..." + responseString);
                    break;

                default:
                    break;

            }
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } catch (org.apache.http.ParseException ex) {
            Exceptions.printStackTrace(ex);
        }
        return tacno;
    }

    // <editor-fold defaultstate="collapsed" desc="Variables">
    private javax.swing.JButton artikliPrikaz;
    private javax.swing.JButton artikliPrikaz1;
    /**
     * The button labelled 5, which starts the XML build and upload.
     */
    private javax.swing.JButton cenaKostanjaPrint7;
    /**
     * datumSlanja edits the end date and datumSlanja1 the start date, as set in initComponents.
     */
    private org.openswing.swing.client.DateControl datumSlanja;
    private org.openswing.swing.client.DateControl datumSlanja1;
    private org.openswing.swing.form.client.Form formDnevnoSlanje;
    private org.openswing.swing.client.LabelControl jLabelVremeKonta;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JButton nabavkaPrikaz;
    private javax.swing.JButton prodajaPrikaz;
    private org.openswing.swing.client.ComboBoxVOControl subjekt;
    // End of variables declaration//GEN-END:variables
    // </editor-fold>

}
