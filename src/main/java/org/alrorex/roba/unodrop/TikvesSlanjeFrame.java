/*
 * Lets the user pick a subject and a date range, then either show two report tables (partners and
 * documents) in tabs or write the same data as one XML file. Each action reads the form's
 * MesecnoSlanjeZaglavljeVO, whose subject id, short name and two dates are spliced into calls to
 * database table functions. Each of the three buttons starts a new thread that takes the shared
 * lock zakljucavanje, so the two table builds and the XML export run one at a time. The export
 * first asks for a target file, then queries partners, documents and each document's articles over
 * one shared connection, and writes only if a file was chosen. The date fields move the caret to
 * the start on the first key after they gain focus, and Enter moves focus forward.
 */
package org.alrorex.roba.unodrop;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Font;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.alrorex.VOObjekti.unodrop.MesecnoSlanjeZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.PostaviTimer;
import org.alrorex.api.SnimiFajlXML;
import org.alrorex.api.SubjektComboDataLocator;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.util.java.Consts;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Panel with a header form (subject plus two dates), a row of three numbered buttons, an
 * elapsed-time label and a two-tab area whose contents the buttons replace.
 */
public class TikvesSlanjeFrame extends javax.swing.JPanel {

    /**
     * Supplies the rows of the subject combo; it is set on the combo in jBint before any column
     * links are declared.
     */
    SubjektComboDataLocator comboLocatorSub = null;
    /**
     * Form controller built with this panel, so it must be created after initComponents has made
     * the form it is attached to.
     */
    TikvesSlanjeZaglavljeDetaljFrameController zaglavljeController = null;
    /**
     * Taken once when the panel is created and reused by every XML export, for the partner query,
     * the commit, the document query and each per-document article query.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Holds whichever report table was built last, because both tab fillers assign to it; the tabs
     * themselves keep their own components.
     */
    IzvestajiTabela iztTabela;
    /**
     * Placeholder text for tab 0, shown until the first button fills the tab.
     */
    String praznostr1 = "Ovde će biti prikazan\npregled komitenata\nizborom tabele 1\n- - - - - - - - -\n";
    /**
     * Placeholder text for tab 1, shown until the second button fills the tab.
     */
    String praznostr2 = "Ovde će biti prikazan\npregled dokumenata\nizborom tabele 2\n- - - - - - - - -\n";
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    /**
     * Report header rebuilt by each tab filler, e.g. "Komintenti: <short name>\nPeriod: <first> -
     * <second>", and passed to IzvestajiTabela.
     */
    private String zaglavlje;
    /**
     * 0 means the next key press in the first date field is the first one since that field gained
     * focus; the key handler sets it to 1 after replaying the key.
     */
    private int prviPutDatum = 0;
    /**
     * Same flag as prviPutDatum, but for the second date field.
     */
    private int drugiPutDatum = 0;
    /**
     * Held by the background threads while they build a tab or the XML file.
     */
    private final Object zakljucavanje = new Object();
    
    /**
     * All setup is delegated to jBint, which depends on initComponents running first.
     */
    public TikvesSlanjeFrame() {
        jBint();
    }

    /**
     * Builds the components, then links the lookup columns subjektiId, sifraVeza, kratakNaziv,
     * subjektiSifra and mesto to the same-named form attributes. It shows only three of them, at
     * widths 120, 40 and 150. It then attaches the controller and adds the two tabs.
     */
    private void jBint() {
        initComponents();
        comboLocatorSub = new SubjektComboDataLocator();
        subjekt.setComboDataLocator(comboLocatorSub);
        subjekt.setComboValueObjectClassName("org.alrorex.VOObjekti.SubjektiLookupVO");
        // Hides every lookup column first, so only the three columns later set visible appear in
        // the drop-down.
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
        
        // The controller needs this panel and the form to exist, so it is created only after
        // initComponents.
        zaglavljeController = new TikvesSlanjeZaglavljeDetaljFrameController(this);
        formDnevnoSlanje.setFormController(zaglavljeController);
        
        // Tab order is fixed here: the partner table always goes to index 0 and the document table
        // to index 1, and both fillers replace tabs by these indices.
        jTabbedPane1.addTab("1.Komitenti", tabela1);
        jTabbedPane1.addTab("2.Dokumenta", tabela2);
        // sets the form mode, selects the first subject and focuses the first date
        SwingUtilities.invokeLater(new Runnable() {

            // Runs later on the event thread, after the current setup code has finished.
            public void run() {
                // Puts the form in insert mode, so its controls are editable for a new header
                // rather than showing a loaded record.
                formDnevnoSlanje.setMode(Consts.INSERT);
                // Selects the first subject only when the combo actually has rows; with an empty
                // lookup, the selection is left unset.
                if (subjekt.getRowCount() > 0) {
                    subjekt.setSelectedIndex(0);
                }
                prviDatum.requestFocus();
            }
        });
    }

    /**
     * Exposes the subject combo so other classes can read or change the selected subject.
     */
    public ComboBoxVOControl getSubjektCombo() {
        return subjekt;
    }
    
    /**
     * Exposes the header form, whose value object holds the subject id and both dates used by
     * every query here.
     */
    public org.openswing.swing.form.client.Form getFormZaglavljePanel() {
        return formDnevnoSlanje;
    }
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        formDnevnoSlanje = new org.openswing.swing.form.client.Form();
        subjekt = new org.openswing.swing.client.ComboBoxVOControl();
        prviDatum = new org.openswing.swing.client.DateControl();
        drugiDatum = new org.openswing.swing.client.DateControl();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel2 = new javax.swing.JPanel();
        komitentiPrikaz = new javax.swing.JButton();
        dokumentaPrikaz = new javax.swing.JButton();
        cenaKostanjaPrint5 = new javax.swing.JButton();
        vreme = new org.openswing.swing.client.LabelControl();

        // The form builds its value object from this class; the controls below bind to its
        // attributes subjektiId, prviDatum and drugiDatum through setAttributeName.
        formDnevnoSlanje.setVOClassName("org.alrorex.VOObjekti.unodrop.MesecnoSlanjeZaglavljeVO");
        formDnevnoSlanje.setLayout(new java.awt.GridBagLayout());

        // Subject combo on grid row 0, spanning four columns and stretching horizontally; the date
        // fields sit below it in row 1.
        subjekt.setAttributeName("subjektiId");
        subjekt.setToolTipText("Subjekti");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formDnevnoSlanje.add(subjekt, gridBagConstraints);

        // Focus and key listeners drive the first-keystroke caret handling and the
        // Enter-to-next-field move for the first date.
        prviDatum.setAttributeName("prviDatum");
        prviDatum.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                prviDatumFocusGained(evt);
            }
        });
        prviDatum.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                prviDatumKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                prviDatumKeyReleased(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        formDnevnoSlanje.add(prviDatum, gridBagConstraints);

        // Same listener pair as the first date field, but wired to the drugi* handlers and the
        // drugiPutDatum flag.
        drugiDatum.setAttributeName("drugiDatum");
        drugiDatum.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                drugiDatumFocusGained(evt);
            }
        });
        drugiDatum.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                drugiDatumKeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                drugiDatumKeyReleased(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        formDnevnoSlanje.add(drugiDatum, gridBagConstraints);

        // Button strip; its labels 1, 2 and 3 match the tab titles "1." and "2." plus the XML
        // export.
        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder("Pregled"));
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        // Icon loaded from the classpath resource path shown; both table buttons use the same
        // image.
        komitentiPrikaz.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        komitentiPrikaz.setText("1");
        komitentiPrikaz.setToolTipText("<html>Prikaz komitenata</html> ");
        komitentiPrikaz.setAlignmentY(0.0F);
        // The buttons are not focusable, so clicking them leaves keyboard focus in the date
        // fields.
        komitentiPrikaz.setFocusable(false);
        komitentiPrikaz.setMargin(new java.awt.Insets(0, 0, 0, 0));
        komitentiPrikaz.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                komitentiPrikazActionPerformed(evt);
            }
        });
        jPanel2.add(komitentiPrikaz);

        dokumentaPrikaz.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        dokumentaPrikaz.setText("2");
        dokumentaPrikaz.setToolTipText("<html>Prikaz  dokumenata</html> ");
        dokumentaPrikaz.setAlignmentY(0.0F);
        dokumentaPrikaz.setFocusable(false);
        dokumentaPrikaz.setMargin(new java.awt.Insets(0, 0, 0, 0));
        dokumentaPrikaz.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dokumentaPrikazActionPerformed(evt);
            }
        });
        jPanel2.add(dokumentaPrikaz);

        // Third button starts the XML export; despite its name, it prints nothing.
        cenaKostanjaPrint5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/alrorex/roba/save.gif"))); // NOI18N
        cenaKostanjaPrint5.setText("3");
        cenaKostanjaPrint5.setToolTipText("<html>Napravi XML dokument<br>\nza slanje<html> ");
        cenaKostanjaPrint5.setAlignmentY(0.0F);
        cenaKostanjaPrint5.setFocusable(false);
        cenaKostanjaPrint5.setMargin(new java.awt.Insets(0, 0, 0, 0));
        cenaKostanjaPrint5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cenaKostanjaPrint5ActionPerformed(evt);
            }
        });
        jPanel2.add(cenaKostanjaPrint5);

        // Label that shows elapsed export time as mm:ss while snimiXmlFajlTikves runs.
        vreme.setLabel("Vreme");

        // The tabs take the full width and all spare height; the form, the button strip and the
        // time label share one row above them at preferred sizes.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 521, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(formDnevnoSlanje, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(vreme, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)))
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(formDnevnoSlanje, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(vreme, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)))
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 198, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Builds the partner table on a new thread so the database work does not block the event
     * thread.
     */
    private void komitentiPrikazActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_komitentiPrikazActionPerformed
         Runnable run = new Runnable() {
            public void run() {
                Cancellable clb = new Cancellable() {
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                // Progress indicator shown for the whole run, including any wait for the lock.
                ProgressHandle p = ProgressHandleFactory.createHandle("Kontrola pdvu, Оčitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Kontrola pdvu...");
                // Shares one lock with the other two buttons, so a second click waits until the
                // running build or export ends.
                synchronized (zakljucavanje) {
                napuniTabeluKomintenti();
                }
                // Reached only if the fill method returns normally; the handle finishes after the
                // lock is released.
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_komitentiPrikazActionPerformed

    /**
     * Runs the XML export on a new thread under the shared lock; elapsed time is shown in the
     * vreme label instead of a progress handle, and the returned path is discarded.
     */
    private void cenaKostanjaPrint5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cenaKostanjaPrint5ActionPerformed
        Runnable run = new Runnable() {

            public void run() {
                synchronized (zakljucavanje) {
                snimiXmlFajlTikves();
                }
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_cenaKostanjaPrint5ActionPerformed

    /**
     * Same pattern as the partner button, but it fills tab 1 with the document table.
     */
    private void dokumentaPrikazActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dokumentaPrikazActionPerformed
        Runnable run = new Runnable() {
            public void run() {
                Cancellable clb = new Cancellable() {
                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Kontrola pdvu, Оčitavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Kontrola pdvu...");
                synchronized (zakljucavanje) {
                napuniTabeluDokumenta();
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_dokumentaPrikazActionPerformed

    /**
     * Re-arms the first-keystroke handling each time the field gains focus.
     */
    private void prviDatumFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_prviDatumFocusGained
        prviPutDatum = 0;
    }//GEN-LAST:event_prviDatumFocusGained

    /**
     * On the first key press after focus, a Robot sends a Home press and release and then replays
     * the same key code. The flag is set to 1 right after, before those synthetic events come back
     * through the event queue, so the replayed key does not trigger this branch again. If the
     * Robot cannot be created, the flag stays 0 and the next key press tries again.
     */
    private void prviDatumKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_prviDatumKeyPressed
        if (prviPutDatum == 0) {
            try {
                Robot robot;
                robot = new Robot();
                robot.keyPress(java.awt.event.KeyEvent.VK_HOME);
                robot.keyRelease(java.awt.event.KeyEvent.VK_HOME);
                robot.keyPress(evt.getKeyCode());
                robot.keyRelease(evt.getKeyCode());
                prviPutDatum = 1;
            } catch (AWTException ex) {
                Logger.getLogger(TikvesSlanjeFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_prviDatumKeyPressed

    /**
     * Acts on release, so the Enter press has already reached the date control before focus moves
     * to the second date.
     */
    private void prviDatumKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_prviDatumKeyReleased
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            drugiDatum.requestFocus();
        }
    }//GEN-LAST:event_prviDatumKeyReleased

    /**
     * Re-arms the first-keystroke handling for the second date field.
     */
    private void drugiDatumFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_drugiDatumFocusGained
        drugiPutDatum = 0;
    }//GEN-LAST:event_drugiDatumFocusGained

    /**
     * Same Home-then-replay sequence as the first date field, guarded by drugiPutDatum.
     */
    private void drugiDatumKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_drugiDatumKeyPressed
        if (drugiPutDatum == 0) {
            try {
                Robot robot;
                robot = new Robot();
                robot.keyPress(java.awt.event.KeyEvent.VK_HOME);
                robot.keyRelease(java.awt.event.KeyEvent.VK_HOME);
                robot.keyPress(evt.getKeyCode());
                robot.keyRelease(evt.getKeyCode());
                drugiPutDatum = 1;
            } catch (AWTException ex) {
                Logger.getLogger(TikvesSlanjeFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_drugiDatumKeyPressed

    /**
     * Enter in the second date field requests focus for the first table button.
     */
    private void drugiDatumKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_drugiDatumKeyReleased
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            komitentiPrikaz.requestFocus();
        }
    }//GEN-LAST:event_drugiDatumKeyReleased

    /**
     * Called from a background thread. It shows a running-timer message in tab 0, builds the SQL
     * from the form's current values, and then swaps an IzvestajiTabela built from that SQL into
     * tab 0.
     */
    public void napuniTabeluKomintenti() {
        StatusDisplayer.getDefault().setStatusText("Komintenti - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // The cast goes through Object, so it compiles whatever static type getValueObject
        // declares; it matches because the form's VO class is set to MesecnoSlanjeZaglavljeVO.
        MesecnoSlanjeZaglavljeVO vo = (MesecnoSlanjeZaglavljeVO) (Object) formDnevnoSlanje.getVOModel().getValueObject();
        jTabbedPane1.setTitleAt(0, "1.Komitenti");
        // The timer component from PostaviTimer stands in the tab until the table is ready; the
        // tab is selected so the user sees it.
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        // Thirteen columns; the quoted aliases become the column headers. The subject id is
        // inserted as a number and both dates as quoted text, so the values must be set on the
        // form before clicking.
        String query = "SELECT o_sifra_partnera      as \"SifPart\"," +
                 "o_naziv_partnera      as \"NazPart\"," +
                 "o_adresa_partnera     as \"AdrPart\"," +
                 "o_pb_partnera         as \"PbPart\"," +
                 "o_mesto_partnera      as \"MesPart\"," +
                 "o_telefon             as \"TelPart\"," +
                 "o_vlasnik             as \"VlaPart\"," +
                 "o_sifra_objekta       as \"SifObj\"," +
                 "o_naziv_objekta       as \"NazObj\"," +
                 "o_adresa_objekta      as \"AdrObj\"," +
                 "o_pb_objekta          as \"PibObj\"," +
                 "o_mesto_objekta       as \"MesObj\"," +
                 "o_telefon_objekta     as \"TalObj\""+
                " FROM izlaz_xml_tikves_komintenti("+
                vo.getSubjektiId()+",'" +
                vo.getPrviDatum() + "','" + vo.getDrugiDatum() + "') ORDER BY o_naziv_partnera,o_naziv_objekta";
        // One Boolean per selected column, in select order, so its length must stay 13 if columns
        // are added or removed; all are false here.
        Boolean[] zbir = new Boolean[13];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        // One empty string per column, same length rule as zbir.
        String[] razlika = new String[13];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // Header text for the table, e.g. "Komintenti: <short name>\nPeriod: <first date> -
        // <second date>".
        zaglavlje = "Komintenti: " + vo.getKratakNaziv() + "\nPeriod: " +
                vo.getPrviDatum() + " - " + vo.getDrugiDatum();
        // These four values are passed unchanged to IzvestajiTabela, which interprets them; the
        // same values are used for the document tab.
        int[] pozicijaPkey = {99};
        String[] klasaDetalj = {""};
        String xslFile ="";
        String jasperFile ="";
        iztTabela = new IzvestajiTabela(query, zaglavlje, TikvesSlanjeFrame.class, this, zbir, razlika,pozicijaPkey,klasaDetalj,jasperFile,xslFile);
        // Replaces the timer message with the finished table before the timer is stopped.
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Same flow as napuniTabeluKomintenti, but for tab 1. It uses the document function, 12
     * columns and a header that starts with "Dokumenta: ".
     */
    public void napuniTabeluDokumenta() {
        StatusDisplayer.getDefault().setStatusText("Dokumenta - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        MesecnoSlanjeZaglavljeVO vo = (MesecnoSlanjeZaglavljeVO) (Object) formDnevnoSlanje.getVOModel().getValueObject();
        // Renames the tab from the "2.Dokumenta" set in jBint to "2.Dokumenti".
        jTabbedPane1.setTitleAt(1, "2.Dokumenti");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);
        // Twelve columns, ordered by document date and then document number; one row per document
        // line.
        String query = "SELECT o_interna_sifra   as \"Tip\","+
                    "o_broj_dokumenta  as \"Broj\","+
                    "o_datum_dokumenta as \"Datum\","+
                    "o_tip_prodaje     as \"Tpr\","+
                    "o_sifra_partnera  as \"SifPart\","+
                    "o_naziv_partnera  as \"NazPart\","+
                    "o_sifra_objekta   as \"SifObj\","+
                    "o_naziv_objekta   as \"NazObj\","+
                    "o_sifra_tikves    as \"SifTik\","+
                    "o_sifra_artikla   as \"SifArt\","+
                    "o_naziv_artikla   as \"NazArt\","+
                    "o_potrazuje_kol   as \"Kolicina\""+
                    " FROM izlaz_xml_tikves_dokumenta("+
                vo.getSubjektiId() + ",'"+
                vo.getPrviDatum() + "','"+ vo.getDrugiDatum() + "') ORDER BY o_datum_dokumenta, o_broj_dokumenta";
        // Indices 10 and 11 are set to true, which in select order are the aliases NazArt and
        // Kolicina; keep the flags aligned with the columns if the query changes.
        Boolean[] zbir = new Boolean[12];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[10] = true;
        zbir[11] = true;
        String[] razlika = new String[12];
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        zaglavlje = "Dokumenta: " + vo.getKratakNaziv() + "\nPeriod: " +
                 vo.getPrviDatum() + " - " + vo.getDrugiDatum();
        int[] pozicijaPkey = {99};
        String[] klasaDetalj = {""};
        String xslFile ="";
        String jasperFile ="";
        iztTabela = new IzvestajiTabela(query, zaglavlje, TikvesSlanjeFrame.class, this, zbir, razlika,pozicijaPkey,klasaDetalj,jasperFile,xslFile);
        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Starts the elapsed-time label and asks the user for a target file with a suggested name. It
     * normalises the extension to .xml, then always calls napraviXmlFile and stops the timer. It
     * returns the chosen path, or null when the dialog is cancelled.
     */
    private String snimiXmlFajlTikves() {
        MesecnoSlanjeZaglavljeVO zaglDokVO = (MesecnoSlanjeZaglavljeVO) (Object) formDnevnoSlanje.getVOModel().getValueObject();
        // Two minimum integer digits pad each part, so 125000 ms gives minutes 2 and seconds 5,
        // shown as "02:05".
        final NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumIntegerDigits(2);
        final long start = System.currentTimeMillis();
        vreme.setForeground(Color.red);
        vreme.setFont(new Font("Tahoma", Font.PLAIN, 12));
        // A Swing Timer fires on the event thread every 1000 ms. Initial delay 0 makes the label
        // show "00:00" at once rather than after the first second.
        Timer tim = new Timer(1000, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                long temp = System.currentTimeMillis();
                int minutes = (int) ((temp - start) / 60000);
                int seconds = (int) ((temp - start) % 60000 / 1000);
                vreme.setText(format.format(minutes) + ":" + format.format(seconds));
            }
        });
        tim.setInitialDelay(0);
        tim.start();
        File file = null;
        // getIzbor() is used as a JFileChooser here: its approve button text and default file are
        // set, and it is shown as a save dialog.
        SnimiFajlXML sf = new SnimiFajlXML(null, true);
        sf.getIzbor().setApproveButtonText("Sačuvaj");
        // Each date is rendered as two-digit day, two-digit month and four-digit year with no
        // separators, so the default name ends in "_<first>_<second>".
        SimpleDateFormat date_format = new SimpleDateFormat("ddMMyyyy");
        String datumPrviStr = date_format.format(zaglDokVO.getPrviDatum());
        String datumDrugiaStr = date_format.format(zaglDokVO.getDrugiDatum());
        String defFajl = "Tikves_200" +"_".concat(datumPrviStr)+"_".concat(datumDrugiaStr);
        sf.getIzbor().setSelectedFile(new File(defFajl));
        String imeFajlao = null;
        int tackaXml;
        int tacka;
        int response = sf.getIzbor().showSaveDialog(null);
        // Continues only when the user approves and a file is selected; otherwise file and
        // imeFajlao stay null.
        if (response == JFileChooser.APPROVE_OPTION && sf.getIzbor().getSelectedFile() != null) {
            imeFajlao = sf.getIzbor().getSelectedFile().getPath();
            tackaXml = imeFajlao.indexOf(".xml");
            tacka = imeFajlao.indexOf(".");

            // With ".xml" found after position 0, everything from the first ".xml" on is cut and
            // ".xml" re-added, so "a.xml.bak" becomes "a.xml". With no dot anywhere in the path,
            // ".xml" is appended. A path with some other dot, such as "a.txt", is kept as entered,
            // because indexOf searches the whole path, including folder names.
            if (tackaXml > 0) {
                imeFajlao = imeFajlao.substring(0, tackaXml).concat(".xml");
            } else if (tacka == -1) {
                imeFajlao = imeFajlao.concat(".xml");
            }
            file = new File(imeFajlao);
        }
        // Runs even when no file was chosen; napraviXmlFile then queries the database and builds
        // the document, but returns before writing anything.
        napraviXmlFile(file);
        tim.stop();
        return imeFajlao;
    }

    /**
     * Builds a DOM tree with a header element, a partner list and a document list with nested
     * articles, filled from three kinds of queries. It then serialises the tree to the given file
     * with a default Transformer and shows a completion message. SQL, parser and transformer
     * errors are reported through Exceptions.printStackTrace and stop the export.
     */
    private void napraviXmlFile(File file) {
        try {
            MesecnoSlanjeZaglavljeVO zaglDokVO = (MesecnoSlanjeZaglavljeVO) (Object) formDnevnoSlanje.getVOModel().getValueObject();
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            Document doc = docBuilder.newDocument();
            Element rootElement = doc.createElement("TikveshCRM");
            doc.appendChild(rootElement);
            // etiketa MessageIdent koja sadžava podatke o distributeru
            Element podaciODistributeru = doc.createElement("MessageIdent");
            rootElement.appendChild(podaciODistributeru);
            Element distributerId = doc.createElement("DistributerID");
            distributerId.appendChild(doc.createTextNode("200"));
            podaciODistributeru.appendChild(distributerId);
            Element periodOd = doc.createElement("PeriodOd");
            periodOd.appendChild(doc.createTextNode(zaglDokVO.getPrviDatum().toString()));
            podaciODistributeru.appendChild(periodOd);
            Element periodDo = doc.createElement("PeriodDo");
            periodDo.appendChild(doc.createTextNode(zaglDokVO.getDrugiDatum().toString()));
            podaciODistributeru.appendChild(periodDo);

            // Dio etikete koja sadrži kimuniciranje sa bazom podataka
            // Etiketa Komitenti
            Element komitenti = doc.createElement("Komitenti");
            rootElement.appendChild(komitenti);
            // Same function and ordering as the partner table tab, so the XML partner order
            // matches what tab 1 shows.
            String sql = "SELECT o_sifra_partnera,o_naziv_partnera,o_adresa_partnera,"+
                "o_pb_partnera,o_mesto_partnera,o_telefon,o_vlasnik,"+
                "o_sifra_objekta,o_naziv_objekta,o_adresa_objekta,o_pb_objekta,"+
                "o_mesto_objekta,o_telefon_objekta"+
                " FROM izlaz_xml_tikves_komintenti(" +
                zaglDokVO.getSubjektiId()+",'"+
                zaglDokVO.getPrviDatum()+"','"+
                zaglDokVO.getDrugiDatum() +
                "') ORDER BY o_naziv_partnera,o_naziv_objekta";

            java.sql.Statement stmt = conn.createStatement();
            ResultSet rset = stmt.executeQuery(sql);

            // One Komitent per row, with children in the order Sifra, ObjektSifra, Ime, ObjektIme,
            // Adresa, Telefon and Sopstvenik, from columns 1, 8, 2, 9, 3, 6 and 7. Columns 4, 5
            // and 10 to 13 are read by the query but not written.
            while (rset.next()) { // ukoliko ima rezultat
            // Etiketa Komitent
            Element komitent = doc.createElement("Komitent");
            komitenti.appendChild(komitent);
            Element sifraKomitenta = doc.createElement("Sifra");
            // A null or empty column becomes an empty text node, so every child element is always
            // present, even with no value.
            String podatak = "";
                if (rset.getString(1) != null && !rset.getString(1).isEmpty()) {
                   podatak = rset.getString(1);
                }
            sifraKomitenta.appendChild(doc.createTextNode(podatak));
            komitent.appendChild(sifraKomitenta);
            Element objekatSifra = doc.createElement("ObjektSifra");
            podatak = "";
                if (rset.getString(8) != null && !rset.getString(8).isEmpty()) {
                   podatak = rset.getString(8);
                }
            objekatSifra.appendChild(doc.createTextNode(podatak));
            komitent.appendChild(objekatSifra);
            Element imePartnera = doc.createElement("Ime");
            podatak = "";
                if (rset.getString(2) != null && !rset.getString(2).isEmpty()) {
                   podatak = rset.getString(2);
                }
            imePartnera.appendChild(doc.createTextNode(podatak));
            komitent.appendChild(imePartnera);
            Element objekatIme = doc.createElement("ObjektIme");
            podatak = "";
                if (rset.getString(9) != null && !rset.getString(9).isEmpty()) {
                   podatak = rset.getString(9);
                }
            objekatIme.appendChild(doc.createTextNode(podatak));
            komitent.appendChild(objekatIme);
            Element adresa = doc.createElement("Adresa");
            podatak = "";
                if (rset.getString(3) != null && !rset.getString(3).isEmpty()) {
                   podatak = rset.getString(3);
                }
            adresa.appendChild(doc.createTextNode(podatak));
            komitent.appendChild(adresa);
            Element telefon = doc.createElement("Telefon");
            podatak = "";
                if (rset.getString(6) != null && rset.getString(6) !=null) {
                   podatak = rset.getString(6);
                }
            telefon.appendChild(doc.createTextNode(podatak));
            komitent.appendChild(telefon);
            Element vlasnik = doc.createElement("Sopstvenik");
            podatak = "";
                if (rset.getString(7) != null && !rset.getString(7).isEmpty()) {
                   podatak = rset.getString(7);
                }
            vlasnik.appendChild(doc.createTextNode(podatak));
            komitent.appendChild(vlasnik);
            }

            rset.close();
            stmt.close();
            // Commits on the shared connection after the partner query and before the document
            // queries start.
            conn.commit();
            // Etiketa Dokumenti

            Element dokumenti = doc.createElement("Dokumenti");
            rootElement.appendChild(dokumenti);
            // Uses a separate document function with one row per document. Column 7 is the
            // document id that keys the article query below.
            sql = "SELECT o_interna_sifra,o_broj_dokumenta,o_datum_dokumenta,"+
                "o_tip_prodaje,o_sifra_partnera,o_sifra_objekta,o_id_dokumenta"+
                " FROM izlaz_xml_tikves_dokumenta_jedan(" +
                zaglDokVO.getSubjektiId()+",'"+
                zaglDokVO.getPrviDatum() + "','"+ zaglDokVO.getDrugiDatum() +
                "') ORDER BY o_datum_dokumenta, o_broj_dokumenta";

            stmt = conn.createStatement();
            rset = stmt.executeQuery(sql);
            // Declared outside the loop so they can be closed after it; they stay null when the
            // document query returns no rows, hence the null checks at the end.
            java.sql.Statement stmt1 = null;
            ResultSet rset1 = null;
            while (rset.next()) {
            // Etiketa Dokument
            Element dokument = doc.createElement("Dokument");
            dokumenti.appendChild(dokument);
            Element tip = doc.createElement("Tip");
            String podatak = "";
                if (rset.getString(1) != null && !rset.getString(1).isEmpty()) {
                   podatak = rset.getString(1);
                }
            tip.appendChild(doc.createTextNode(podatak));
            dokument.appendChild(tip);
             Element broj = doc.createElement("Broj");
             podatak = "";
                if (rset.getString(2) != null && !rset.getString(2).isEmpty()) {
                   podatak = rset.getString(2);
                }
            broj.appendChild(doc.createTextNode(podatak));
            dokument.appendChild(broj);
            Element datum = doc.createElement("Datum");
            podatak = "";
                // The date is written as java.sql.Date text in yyyy-mm-dd form.
                if (rset.getDate(3).toString() != null && !rset.getDate(3).toString().isEmpty()) {
                   podatak = rset.getDate(3).toString();
                }
            datum.appendChild(doc.createTextNode(podatak));
            dokument.appendChild(datum);
            Element tipProdazba = doc.createElement("TipProdazba");
            podatak = "";
                if (rset.getString(4) != null && !rset.getString(4).isEmpty()) {
                   podatak = rset.getString(4);
                }

            tipProdazba.appendChild(doc.createTextNode(podatak));
            dokument.appendChild(tipProdazba);
            Element komitentSifra = doc.createElement("KomitentSifra");
            podatak = "";
                if (rset.getString(5) != null && !rset.getString(5).isEmpty()) {
                   podatak = rset.getString(5);
                }
            komitentSifra.appendChild(doc.createTextNode(podatak));
            dokument.appendChild(komitentSifra);
            Element objekatSifra = doc.createElement("ObjektSifra");
            podatak = "";
                if (rset.getString(6) != null && !rset.getString(6).isEmpty()) {
                   podatak = rset.getString(6);
                }
            objekatSifra.appendChild(doc.createTextNode(podatak));
            dokument.appendChild(objekatSifra);
            // Dio etikete Artikli, koji se sastoji od više etiketa artikala

            Element artikli = doc.createElement("Artikli");
            dokument.appendChild(artikli);
            // One article query per document, built from the integer id in column 7, with a new
            // statement created on each pass.
            String sql1 = "SELECT o_sifra_tikves, o_kolicina FROM izlaz_xml_tikves_dokumenta_artikli(" +
                    rset.getInt(7) + ")";
            stmt1 = conn.createStatement();
            rset1 = stmt1.executeQuery(sql1);
            while (rset1.next()) {
                Element artikal = doc.createElement("Artikal");
                artikli.appendChild(artikal);
                Element sifraArtikla = doc.createElement("Sifra");
                podatak = "";
                    if (rset1.getString(1) != null && !rset1.getString(1).isEmpty()) {
                       podatak = rset1.getString(1);
                    }
                sifraArtikla.appendChild(doc.createTextNode(podatak));
                artikal.appendChild(sifraArtikla);
                Element kolicina = doc.createElement("Kolicina");
                podatak = "";
                    // The quantity is truncated toward zero to a whole number: 12.75 becomes "12"
                    // and -3.9 becomes "-3".
                    if (rset1.getBigDecimal(2).toString() != null && !rset1.getBigDecimal(2).toString().isEmpty()) {
                       podatak = rset1.getBigDecimal(2).setScale(0, BigDecimal.ROUND_DOWN).toString();
                    }
                kolicina.appendChild(doc.createTextNode(podatak));
                artikal.appendChild(kolicina);
            }
            }
                if (rset1 != null) {
                    rset1.close();
                }
                if (stmt1 != null) {
                    stmt1.close();
                }
            // The outer document result set and statement are closed only on the normal path; any
            // SQLException goes straight to the catch below.
            rset.close();
            stmt.close();
            // Kraj dijela koji komuncira sa bazom podataka
            // Ispisivanje kreiranog dokumenta u xml fajl
            if (file == null) {
                return;
            }
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            // A Transformer with no output properties set writes the tree with the default
            // serialisation settings straight to the file.
            Transformer transformer = transformerFactory.newTransformer();

            DOMSource source = new DOMSource(doc);
            StreamResult result = new StreamResult(file);

            transformer.transform(source, result);

            // Confirms success with the full written path; on a transform error, this line is
            // skipped and the exception is printed instead.
            NotifyDescriptor d = new NotifyDescriptor.Message("Završen prenos u XML:\n" + file.getPath());
            d.setTitle("Ais-Pmm poruka za vas");
            DialogDisplayer.getDefault().notify(d);

        } catch (ParserConfigurationException | TransformerException pce) {
            // Parser setup and write failures are shown through the platform's exception reporter;
            // any partly built document is dropped.
            Exceptions.printStackTrace(pce);
        } catch (SQLException ex) {
            // Any query, commit or close failure ends the export here, with no file written.
            Exceptions.printStackTrace(ex);
        }

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton cenaKostanjaPrint5;
    /**
     * Button "2"; its handler fills tab 1 with the document table.
     */
    private javax.swing.JButton dokumentaPrikaz;
    private org.openswing.swing.client.DateControl drugiDatum;
    /**
     * Header form holding the subject and both dates; every action reads its value object.
     */
    private org.openswing.swing.form.client.Form formDnevnoSlanje;
    private javax.swing.JPanel jPanel2;
    /**
     * Tab area whose components at indices 0 and 1 are replaced by the table fillers.
     */
    private javax.swing.JTabbedPane jTabbedPane1;
    /**
     * Button "1"; it also receives focus when Enter is released in the second date field.
     */
    private javax.swing.JButton komitentiPrikaz;
    private org.openswing.swing.client.DateControl prviDatum;
    private org.openswing.swing.client.ComboBoxVOControl subjekt;
    /**
     * Elapsed-time label updated once per second during an XML export.
     */
    private org.openswing.swing.client.LabelControl vreme;
    // End of variables declaration//GEN-END:variables
}
