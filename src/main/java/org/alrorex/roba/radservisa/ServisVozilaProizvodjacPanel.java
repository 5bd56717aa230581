/*
 * A Swing panel for reporting vehicle service work filtered by a subject, a manufacturer and a
 * date range. The user fills these into an OpenSwing form bound to VozilaProizvodjacVO, and each
 * action reads its filter back from that form's value object. One button loads rows from the
 * gm_rad_servisa database function into a report table in the first tab. A second button compiles
 * and fills a Jasper report, then previews or prints it. A third writes the rows of
 * gm_rad_servisa_csv to a CSV file the user picks. Each of the three starts its work on a new
 * thread, and the print and CSV paths show elapsed time as mm:ss in the vremeStampe label while
 * they run.
 */
package org.alrorex.roba.radservisa;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.view.JRViewer;

import org.alrorex.VOObjekti.VozilaProizvodjacVO;
import org.alrorex.api.DialogSifarnik;
import org.alrorex.api.Konekcija;
import org.alrorex.api.PogledStampaJasper;
import org.alrorex.api.PostaviTimer;
import org.alrorex.api.ProizvodjaciComboDataLocator;
import org.alrorex.api.RetreiveFileStream;
import org.alrorex.api.SnimiFajlCsv;
import org.alrorex.api.SubjektComboDataLocator;
import org.alrorex.api.UpitTxtExporter;
import org.alrorex.sifarnici.SelectujDialog;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.client.DateControl;
import org.openswing.swing.client.LabelControl;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.util.java.Consts;

public class ServisVozilaProizvodjacPanel extends JPanel {
    

    /**
     * Taken once when the panel is created; only the CSV export uses it, while the Jasper fill
     * asks Konekcija for its own connection.
     */
    Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Controller of formZaglavljeServis; it receives this panel so it can reach the panel's
     * controls.
     */
    ServisVozilaProizvodjacZaglavljeDetaljFrameController zaglavljeController = null;
    SubjektComboDataLocator subjektCombo = null;
    ProizvodjaciComboDataLocator proizvodacCombo = null;
    private String upitKartica;
    private String upitDetalj;
    private int primKeyDetalj;
    SelectujDialog seld = new SelectujDialog(null, true);
    private int prviPutDatum = 0;
    int id = 0;
    /**
     * Placeholder texts for the six tabs; of these tabs, only tab 0 is ever replaced here, by
     * napuniKarticu.
     */
    String praznostr1 = "Ovde \u0107e biti prikazana \nkartica partnera\nizborom tabele 1 \n- - - - - - - - -\n";
    String praznostr2 = "Ovde \u0107e biti prikazan \ndetalj kartice \nduplim klikom na D \n- - - - - - - - -\n";
    String praznostr3 = "Ovde \u0107e biti prikazan \npregled otvorenih stavki \nizborom tabele 2 \n- - - - - - - - -\n";
    String praznostr4 = "Ovde \u0107e biti prikazan \npregled dospe\u0107a za izabran \ninterval datuma \nizborom tabele 3 \n- - - - - - - - -\n";
    String praznostr5 = "Ovde \u0107e biti prikazan \npregled dospe\u0107a do i preko \nvalute u odnosu na drugi datum \nizborom tabele 4 \n- - - - - - - - -\n";
    String praznostr6 = "Ovde \u0107e biti prikazan \npregled prometa partnera\nza izabran unterval datuma\nizborom tabele 5 \n- - - - - - - - -\n";
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    JTextArea tabela3 = new JTextArea(praznostr3);
    JTextArea tabela4 = new JTextArea(praznostr4);
    JTextArea tabela5 = new JTextArea(praznostr5);
    JTextArea tabela6 = new JTextArea(praznostr6);
    private DialogSifarnik jdlg;
    private String zaglavlje;
    IzvestajiTabela iztTabela;
    IzvestajiTabela iztTabelaKartica;
    IzvestajiDetalj iztDetalj;
    // 0 until the first key press after the date field gains focus
    private int prviPrviDatum = 0;
    /**
     * Same role as prviPrviDatum, but for the second date field, so each field repositions its
     * caret independently.
     */
    private int prviDrugiDatum = 0;
    HashSet pkCenovnik;
    private JButton cenaKostanjaPrint1;
    private DateControl drugiDatum;
    private Form formZaglavljeServis;
    private JPanel jPanel1;
    private JTabbedPane jTabbedPane1;
    private LabelControl labelControl1;
    private LabelControl labelControl3;
    private JButton otvoriKarticu;
    private ComboBoxVOControl proizvodjac;
    private DateControl prviDatum;
    private JButton stampajKarticu;
    private ComboBoxVOControl subjekt;
    private LabelControl vremeStampe;
    

    /**
     * initComponents must run first because every control field is null until it does; only then
     * can the combos get their data locators and the form its controller. Each addCombo2ParentLink
     * copies the named attribute of the selected lookup row into the same-named attribute of the
     * form's value object, which is how subjektiId, kratakNaziv, proizvodjaciId and
     * nazivProizvodjaca reach the queries and headers below.
     */
    public ServisVozilaProizvodjacPanel() {
        initComponents();
        zaglavljeController = new ServisVozilaProizvodjacZaglavljeDetaljFrameController(this);
        formZaglavljeServis.setFormController(zaglavljeController);

        subjektCombo = new SubjektComboDataLocator();
        subjekt.setComboDataLocator(subjektCombo);
        subjekt.setComboValueObjectClassName("org.alrorex.VOObjekti.SubjektiLookupVO");
        subjekt.setAllColumnVisible(false);
        subjekt.addCombo2ParentLink("subjektiId", "subjektiId");
        subjekt.addCombo2ParentLink("kratakNaziv", "kratakNaziv");
        subjekt.setVisibleColumn("kratakNaziv", true);
        subjekt.setPreferredWidthColumn("kratakNaziv", 300);
        subjekt.addCombo2ParentLink("subjektiSifra", "subjektiSifra");
        subjekt.setVisibleColumn("subjektiSifra", true);
        subjekt.setPreferredWidthColumn("subjektiSifra", 30);
        subjekt.addCombo2ParentLink("mesto", "mesto");
        subjekt.setVisibleColumn("mesto", true);
        subjekt.setPreferredWidthColumn("mesto", 100);
        proizvodacCombo = new ProizvodjaciComboDataLocator();

        proizvodjac.setComboDataLocator(proizvodacCombo);
        proizvodjac.setComboValueObjectClassName("org.alrorex.VOObjekti.ProizvodjaciLookupVO");
        proizvodjac.setAllColumnVisible(false);
        proizvodjac.addCombo2ParentLink("proizvodjaciId", "proizvodjaciId");
        proizvodjac.addCombo2ParentLink("nazivProizvodjaca", "nazivProizvodjaca");
        proizvodjac.setVisibleColumn("nazivProizvodjaca", true);
        proizvodjac.setPreferredWidthColumn("nazivProizvodjaca", 120);
        proizvodjac.addCombo2ParentLink("mestoProizvodjaca", "mestoProizvodjaca");
        proizvodjac.setVisibleColumn("mestoProizvodjaca", true);
        proizvodjac.setPreferredWidthColumn("mestoProizvodjaca", 100);
        zaglavljeController = new ServisVozilaProizvodjacZaglavljeDetaljFrameController(this);
        formZaglavljeServis.setFormController(zaglavljeController);
        jTabbedPane1.addTab("1.Kartica Partnera", tabela1);
        jTabbedPane1.addTab("2.Detalj kartice", tabela2);
        jTabbedPane1.addTab("3.Otvorene stavke", tabela3);
        jTabbedPane1.addTab("4.Dospe\u0107e do valute", tabela4);
        jTabbedPane1.addTab("5.Dospe\u0107e do i preko valute", tabela5);
        jTabbedPane1.addTab("6.Promet partnera", tabela6);
        
        // Deferred to the event thread, after the constructor returns and the controls are wired.
        // INSERT mode makes the form editable, so its value object holds what the user enters. The
        // first row of each combo is selected only when the locator returned rows, so an empty
        // list leaves the selection empty instead of indexing a missing row.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                formZaglavljeServis.setMode(Consts.INSERT);
                if (subjekt.getRowCount() > 0) {
                    subjekt.setSelectedIndex(0);
                }
                if (proizvodjac.getRowCount() > 0) {
                    proizvodjac.setSelectedIndex(0);

                }
                prviDatum.requestFocus();
            }
        });
    }

    public ComboBoxVOControl getSubjektCombo() {
        return subjekt;
    }
    /**
     * Returns the manufacturer combo, despite the partner name.
     */
    public ComboBoxVOControl getPartnerCombo() {
        return proizvodjac;
    }

    /**
     * Returns the header form of this panel.
     *
     * @return    The header form
     */
    public Form getFormZaglavljePanel() {
        return formZaglavljeServis;
    }

    public DateControl getPrviDatum() {
        return prviDatum;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        formZaglavljeServis = new Form();
        labelControl1 = new LabelControl();
        subjekt = new ComboBoxVOControl();
        proizvodjac = new ComboBoxVOControl();
        prviDatum = new DateControl();
        drugiDatum = new DateControl();
        labelControl3 = new LabelControl();
        jPanel1 = new JPanel();
        stampajKarticu = new JButton();
        vremeStampe = new LabelControl();
        otvoriKarticu = new JButton();
        cenaKostanjaPrint1 = new JButton();
        jTabbedPane1 = new JTabbedPane();

        // Sets the class of the form's value object; the casts to VozilaProizvodjacVO in the
        // action methods rely on it.
        formZaglavljeServis.setVOClassName("org.alrorex.VOObjekti.VozilaProizvodjacVO");
        formZaglavljeServis.setLayout(new GridBagLayout());

        labelControl1.setLabel("Proizvo\u0111a\u010d");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formZaglavljeServis.add(labelControl1, gridBagConstraints);

        subjekt.setAttributeName("subjektiId");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formZaglavljeServis.add(subjekt, gridBagConstraints);

        proizvodjac.setAttributeName("proizvodjaciId");
        proizvodjac.setToolTipText("Objekti za izabran subjekt");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        formZaglavljeServis.add(proizvodjac, gridBagConstraints);

        prviDatum.setAttributeName("prviDatum");
        prviDatum.setTextAlignment(SwingConstants.CENTER);
        // Gaining focus resets the first-key flag, and the key listener below uses that flag to
        // reposition the caret once per visit.
        prviDatum.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                prviDatumFocusGained(evt);
            }
        });
        prviDatum.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                prviDatumKeyPressed(evt);
            }
            public void keyReleased(KeyEvent evt) {
                prviDatumKeyReleased(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formZaglavljeServis.add(prviDatum, gridBagConstraints);

        drugiDatum.setAttributeName("drugiDatum");
        drugiDatum.setTextAlignment(SwingConstants.CENTER);
        drugiDatum.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                drugiDatumFocusGained(evt);
            }
        });
        drugiDatum.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                drugiDatumKeyPressed(evt);
            }
            public void keyReleased(KeyEvent evt) {
                drugiDatumKeyReleased(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formZaglavljeServis.add(drugiDatum, gridBagConstraints);

        labelControl3.setLabel("Subjekt");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formZaglavljeServis.add(labelControl3, gridBagConstraints);

        // The button panel uses GridBag positions: print and save in row 0, then open and the
        // elapsed-time label side by side in row 1.
        jPanel1.setLayout(new GridBagLayout());

        stampajKarticu.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif"))); // NOI18N
        stampajKarticu.setText("1");
        stampajKarticu.setToolTipText("<html>\u0160tampa kartice<html>");
        stampajKarticu.setAlignmentY(0.0F);
        stampajKarticu.setFocusable(false);
        stampajKarticu.setMargin(new Insets(0, 0, 0, 0));
        stampajKarticu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                stampajKarticuActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel1.add(stampajKarticu, gridBagConstraints);

        vremeStampe.setLabel("Vreme");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel1.add(vremeStampe, gridBagConstraints);

        otvoriKarticu.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif"))); // NOI18N
        otvoriKarticu.setText("1");
        otvoriKarticu.setToolTipText("<html>Prika\u017ei karticu</html>");
        otvoriKarticu.setMargin(new Insets(0, 0, 0, 0));
        otvoriKarticu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                otvoriKarticuActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        jPanel1.add(otvoriKarticu, gridBagConstraints);

        cenaKostanjaPrint1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/save.gif"))); // NOI18N
        cenaKostanjaPrint1.setText("1");
        cenaKostanjaPrint1.setToolTipText("<html>Snimi artikle<br>\nu fajl za slanje<html> ");
        cenaKostanjaPrint1.setAlignmentY(0.0F);
        cenaKostanjaPrint1.setFocusable(false);
        cenaKostanjaPrint1.setMargin(new Insets(0, 0, 0, 0));
        cenaKostanjaPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cenaKostanjaPrint1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        jPanel1.add(cenaKostanjaPrint1, gridBagConstraints);

        // Places the header form and the button panel side by side, with the tabbed pane below
        // taking all extra width and height.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(formZaglavljeServis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 681, Short.MAX_VALUE))
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(formZaglavljeServis, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 244, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Runs the report on a new thread so the event thread keeps repainting, including the
     * elapsed-time label, during compile and fill. The progress handle brackets the whole call to
     * stampaKartice.
     */
    private void stampajKarticuActionPerformed(ActionEvent evt) {//GEN-FIRST:event_stampajKarticuActionPerformed
        Runnable run = new Runnable() {
            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Cenovnik artikala, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Cenovnik artikala...");
                stampaKartice();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_stampajKarticuActionPerformed

    /**
     * Same threading pattern as printing, but wraps napuniKarticu, which builds the table for tab
     * 0.
     */
    private void otvoriKarticuActionPerformed(ActionEvent evt) {//GEN-FIRST:event_otvoriKarticuActionPerformed
        Runnable run = new Runnable() {
            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Otvaram normativ", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Odabran normativ");
                napuniKarticu();
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();

}//GEN-LAST:event_otvoriKarticuActionPerformed

    /**
     * Resets the flag, so the next key press in this field is treated as the first.
     */
    private void prviDatumFocusGained(FocusEvent evt) {//GEN-FIRST:event_prviDatumFocusGained
        prviPrviDatum = 0;
}//GEN-LAST:event_prviDatumFocusGained

    /**
     * Handles the first key press after focus. A Robot synthesizes Home, then the same key again.
     * The original event is not consumed and is still handled, and the synthesized events arrive
     * later through the event queue. By then the flag is 1, so they do not trigger another round.
     * If the Robot cannot be created, the flag stays 0 and the next key press tries again.
     */
    private void prviDatumKeyPressed(KeyEvent evt) {//GEN-FIRST:event_prviDatumKeyPressed
        if (prviPrviDatum == 0) {
            try {
                Robot robot = new Robot();
                robot.keyPress(KeyEvent.VK_HOME);
                robot.keyRelease(KeyEvent.VK_HOME);
                robot.keyPress(evt.getKeyCode());
                robot.keyRelease(evt.getKeyCode());
                prviPrviDatum = 1;
            } catch (AWTException ex) {
                Logger.getLogger(ServisVozilaProizvodjacPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
}//GEN-LAST:event_prviDatumKeyPressed

    private void prviDatumKeyReleased(KeyEvent evt) {//GEN-FIRST:event_prviDatumKeyReleased
        // Enter in the first date moves focus on to the second date.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            drugiDatum.requestFocus();

        }
}//GEN-LAST:event_prviDatumKeyReleased

    /**
     * Resets the second field's flag, mirroring prviDatumFocusGained.
     */
    private void drugiDatumFocusGained(FocusEvent evt) {//GEN-FIRST:event_drugiDatumFocusGained
        prviDrugiDatum = 0;
}//GEN-LAST:event_drugiDatumFocusGained

    /**
     * Same first-key Robot sequence as prviDatumKeyPressed, guarded by the second field's own
     * flag.
     */
    private void drugiDatumKeyPressed(KeyEvent evt) {//GEN-FIRST:event_drugiDatumKeyPressed
        if (prviDrugiDatum == 0) {
            try {
                Robot robot = new Robot();
                robot.keyPress(KeyEvent.VK_HOME);
                robot.keyRelease(KeyEvent.VK_HOME);
                robot.keyPress(evt.getKeyCode());
                robot.keyRelease(evt.getKeyCode());
                prviDrugiDatum = 1;
            } catch (AWTException ex) {
                Logger.getLogger(ServisVozilaProizvodjacPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_drugiDatumKeyPressed

    private void drugiDatumKeyReleased(KeyEvent evt) {//GEN-FIRST:event_drugiDatumKeyReleased


        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            drugiDatum.requestFocus();
            
        }
    
    }//GEN-LAST:event_drugiDatumKeyReleased

    /**
     * Starts the CSV export on a new thread without a progress handle; the export shows only its
     * own elapsed-time label.
     */
    private void cenaKostanjaPrint1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cenaKostanjaPrint1ActionPerformed
        Runnable run = new Runnable() {
            public void run() {
                snimiCsvFileServis();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }//GEN-LAST:event_cenaKostanjaPrint1ActionPerformed
    /**
     * Runs on the thread started by otvoriKarticu. It puts a timer message into tab 0, reads the
     * filter from the form, and builds the query with the ids inlined and the dates quoted. It
     * then builds an IzvestajiTabela and swaps it into tab 0 in place of the message. The status
     * line is updated at start and end.
     */
    public void napuniKarticu() {
        StatusDisplayer.getDefault().setStatusText("Kartica Partnera - tabela");
        // The PostaviTimer message component fills tab 0 while the table is built and is stopped
        // once the table replaces it.
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();
        // podaci iz forme
        VozilaProizvodjacVO vo = (VozilaProizvodjacVO) formZaglavljeServis.getVOModel().getValueObject();
        // The tab title carries the manufacturer name taken from the value object, filled in
        // through the combo parent link.
        jTabbedPane1.setTitleAt(0, "1.Servis Vozila [" + vo.getNazivProizvodjaca() + "]");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        // proslediti parametre u upit
        String query = "SELECT "
                + "o_id_dookumenta    as \"Id\","
                + "o_broj_dokumenta         as \"Broj\","
                + "o_datum_dokumenta        as \"Datum\","
                + "o_sifra_vozila           as \"SifraV\","
                + "o_broj_sasije            as \"Sasija\","
                + "o_naziv_vozilo           as \"Vozilo\","
                + "o_sifra_artikla_rad      as \"SifRad\","
                + "o_naziv_artikla_rad      as \"NazivRad\","
                + "o_osnovica_rad           as \"OsnRad\","
                + "o_pdv_rad                as \"PdvRad\","
                + "o_vrednost_rad           as \"VredRad\","
                + "o_sifra_artikla_deo      as \"SifDeo\","
                + "o_naziv_artikla_deo      as \"NazivDeo\","
                + "o_osnovica_deo           as \"OsnDeo\","
                + "o_pdv_deo                as \"PdvDeo\","
                + "o_vrednost_deo           as \"VredDeo\" "
                + "FROM gm_rad_servisa(" + vo.getSubjektiId() + "," + vo.getProizvodjaciId() + ",'" + vo.getPrviDatum() + "','" + vo.getDrugiDatum() + "')";


        // Per-column flags for IzvestajiTabela. True marks positions 8, 9, 10 (OsnRad, PdvRad,
        // VredRad) and 13, 14, 15 (OsnDeo, PdvDeo, VredDeo), the six amount columns, and false
        // marks all the others.
        Boolean[] zbir = new Boolean[16];
        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }
        zbir[8] = true;
        zbir[9] = true;
        zbir[10] = true;
        zbir[13] = true;
        zbir[14] = true;
        zbir[15] = true;

        // Formatiranje boja
        String[] razlika = new String[16];
        // Each of the 16 columns gets an empty string, so no column is given a per-column value
        // here.
        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }
        // Three-line report header: subject short name, manufacturer name, and the period as first
        // date, a dash, then the second date.
        zaglavlje = "Servis Proizvo\u0111a\u010d " + vo.getKratakNaziv() + "\n Proizvo\u0111a\u010d: " + vo.getNazivProizvodjaca() + "\n Period: " + vo.getPrviDatum()+"-" + vo.getDrugiDatum();

        int[] pozicijaPkey = {99};
        String[] klasaDetalj = {""};
        // Report and spreadsheet template paths are passed to the table for its own printing and
        // export.
        String jasperFile = "report/templates/partneri/VozilaServisProizvodjacJTable.jrxml";
        String xslFile = "xsl/VozilaServisProizvodjac.xls";


        // Built synchronously on the worker thread, and the query runs as part of this
        // construction; the timer message stays visible until the next line replaces it.
        iztTabela = new IzvestajiTabela(query, zaglavlje, ServisVozilaProizvodjacPanel.class, this, zbir, razlika, pozicijaPkey, klasaDetalj, jasperFile, xslFile);


        jTabbedPane1.setComponentAt(0, iztTabela);
        // zaustavi timer
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Zavr\u0161eno kreiranje klase za tabelu");


    }



    /**
     * Prints the report for the current filter. It starts a Swing Timer that writes elapsed mm:ss
     * into vremeStampe once a second, passes the four filter values plus two template directories
     * as parameters, and compiles KarticaPartner.jrxml on every call. It then fills the report
     * from a fresh connection and asks whether to preview. A JRException from compile or fill is
     * logged, and the user sees no message.
     */
    private void stampaKartice() {
        VozilaProizvodjacVO vo = (VozilaProizvodjacVO) formZaglavljeServis.getVOModel().getValueObject();
        try {
            // Minimum two integer digits pads single digits, so 5 seconds shows as 05.
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMinimumIntegerDigits(2);
            final long start = System.currentTimeMillis();
            vremeStampe.setForeground(Color.red);
            vremeStampe.setFont(new Font("Tahoma", Font.PLAIN,  12));
            // Fires on the event thread. For example, 75,000 ms elapsed gives minutes 75000 /
            // 60000 = 1 and seconds (75000 % 60000) / 1000 = 15, so the label reads 01:15.
            javax.swing.Timer tim = new javax.swing.Timer(1000, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    long temp = System.currentTimeMillis();
                    int minutes = (int) ((temp - start) / (1000 * 60));
                    int seconds = (int) (((temp - start) % (1000 * 60) / 1000));
                    vremeStampe.setText(format.format(minutes) + ":" + format.format(seconds));
                }
            });
            // Zero initial delay makes the first tick immediate, so the label shows 00:00 at once
            // instead of after a second.
            tim.setInitialDelay(0);

            tim.start();

            // These keys must match the parameter names declared in the report template, or the
            // template receives no value for them.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", vo.getSubjektiId());
            params.put("proizvodjac", vo.getProizvodjaciId());
            params.put("prvidatum", vo.getPrviDatum());
            params.put("drugidatum", vo.getDrugiDatum());
            
            String subreport = RetreiveFileStream.getSubReport("report/templates/subreport/");
            params.put("SUBREPORT_DIR", subreport);
            String logoDir = RetreiveFileStream.getSubReport("report/logo/");
            params.put("LOGO_DIR", logoDir);
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/partneri/KarticaPartner.jrxml");
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            // Stopped right after the fill, before the dialog, so the label keeps the fetch time
            // and the user's decision time is not counted.
            tim.stop();
            int response = JOptionPane.showConfirmDialog(null,
                    "\u0160tampate sa pogledom ?",
                    "Odluka pri \u0161tampi",
                    JOptionPane.YES_NO_CANCEL_OPTION);

            // YES opens the report in a JRViewer preview window, and NO prints directly; false
            // means no printer dialog is shown. CANCEL, or closing the dialog, does nothing
            // further.
            switch (response) {
                case JOptionPane.YES_OPTION:

                    PogledStampaJasper psj = new PogledStampaJasper();
                    psj.pogledStampa(new JRViewer(jasperPrint), "\u0160tampa dokumenta...");
                    break;
                case JOptionPane.NO_OPTION:
                    JasperPrintManager.printReport(jasperPrint, false);
                    break;
                default:
                    break;
            }
        } catch (JRException ex) {
            Logger.getLogger(ServisVozilaProizvodjacPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Exports the prikazi_red column of gm_rad_servisa_csv for the current filter into a CSV file.
     * It starts the same elapsed-time timer as printing, proposes a file name built from the
     * second date, and opens a save dialog. It normalises the chosen name to end in .csv, then
     * writes the rows through UpitTxtExporter using the panel's connection. The timer is stopped
     * whether the user saves or cancels.
     */
    public void snimiCsvFileServis() {

        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumIntegerDigits(2);
        final long start = System.currentTimeMillis();
        vremeStampe.setForeground(Color.red);
        vremeStampe.setFont(new Font("Tahoma", Font.PLAIN,  12));
        javax.swing.Timer tim = new javax.swing.Timer(1000, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                long temp = System.currentTimeMillis();
                int minutes = (int) ((temp - start) / (1000 * 60));
                int seconds = (int) (((temp - start) % (1000 * 60) / 1000));
                vremeStampe.setText(format.format(minutes) + ":" + format.format(seconds));
            }
        });
        tim.setInitialDelay(0);

        tim.start();

        VozilaProizvodjacVO vo = (VozilaProizvodjacVO) formZaglavljeServis.getVOModel().getValueObject();

        String query = "SELECT "
                + "prikazi_red "
                + "FROM gm_rad_servisa_csv(" + vo.getSubjektiId() + "," + vo.getProizvodjaciId() + ",'" + vo.getPrviDatum() + "','" + vo.getDrugiDatum() + "')";

        File file = null; // ime fajla iz dijaloga
        SnimiFajlCsv sfcsv = new SnimiFajlCsv(null, true);
        sfcsv.getIzbor().setApproveButtonText("Sa\u010duvaj");
        sfcsv.getIzbor().setSelectedFile(null);
        // The default name is built from the second date. Day 7 becomes 07, and Calendar.MONTH 8
        // becomes 09 because Calendar months count from 0. The year keeps only its last two digits
        // through substring(2). The result is sade_, then those six digits, then .csv.
        Calendar prvo = Calendar.getInstance();
        prvo.setTime(vo.getDrugiDatum());
        String dan = String.valueOf(prvo.get(Calendar.DAY_OF_MONTH));
        if (dan.length() < 2) {
            dan = "0".concat(dan);
        }
        String mesec = String.valueOf(prvo.get(Calendar.MONTH) + 1);
        if (mesec.length() < 2) {
            mesec = "0".concat(mesec);
        }
        String godina = String.valueOf(prvo.get(Calendar.YEAR));
        godina = godina.substring(2);
        String defFajl = "sade"+"_"+dan+mesec+godina+".csv";
        sfcsv.getIzbor().setSelectedFile(new File(defFajl));


        // Only APPROVE continues; cancelling or closing the dialog goes to the else branch, which
        // just stops the timer.
        int respfil = sfcsv.getIzbor().showSaveDialog(null);
        if (respfil == JFileChooser.APPROVE_OPTION) {
            if (sfcsv.getIzbor().getSelectedFile() != null) {
                String imeFajla = sfcsv.getIzbor().getSelectedFile().getPath();
                // The search runs on the full path. If .csv is found past index 0, everything
                // after its first occurrence is dropped, so x.csv.bak becomes x.csv. With no dot
                // anywhere, .csv is appended. A path with some other dot but no .csv is kept
                // unchanged, including a dot inside a directory name.
                int tackaTxt = imeFajla.indexOf(".csv");
                int tacka = imeFajla.indexOf(".");
                if (tackaTxt > 0) {
                    imeFajla = imeFajla.substring(0, tackaTxt).concat(".csv");
                } else if (tacka == -1) {
                    imeFajla = imeFajla.concat(".csv");
                }
                file = new File(imeFajla);
            }

            UpitTxtExporter exp = new UpitTxtExporter();

            // file stays null only when the chooser returned no selected file, and in that case
            // nothing is written.
            if (file != null) {
                try {

                    // Writes the query result to the file through the panel's connection. On an
                    // IOException the error is logged and the success dialog is skipped.
                    exp.exportTable(conn, query, file, "");

                    OptionPane.showMessageDialog(this,
                            "Zavr\u0161en prenos u CSV:\n" + file.getPath(),
                            "Ais-Pmm poruka za vas", JOptionPane.INFORMATION_MESSAGE);
                } catch (IOException ex) {
                    Logger.getLogger(ServisVozilaProizvodjacPanel.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            tim.stop();
        } else {
            tim.stop();
        }

    }





}
