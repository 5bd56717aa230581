/*
 * Swing panel that changes, in one step, the prices of every price-list row belonging to the
 * objektiId given at construction. It can multiply the wholesale or retail price by a percentage
 * or a coefficient, derive one price from the other through the tax rate, or overwrite the price
 * date. Each button handler reads the form's value object, checks the inputs it needs and asks for
 * confirmation. It then starts a new thread that runs a single SQL UPDATE over the shared
 * connection and commits. After that it shows a closing message, and osveziStavke calls back into
 * the caller's controller by reflection and stops the progress bar.
 */
package org.alrorex.roba.cenovnik;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.alrorex.VOObjekti.cenovnik.SrediCeneCenovnikVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.TarifeComboDataLocator;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;
import org.openswing.swing.client.CheckBoxControl;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.client.DateControl;
import org.openswing.swing.client.LabelControl;
import org.openswing.swing.client.NumericControl;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.form.client.FormController;
import org.openswing.swing.util.java.Consts;

/**
 * Holds the input form, a progress bar and the update routines, and shares one connection and one
 * refresh callback across all of them.
 */
public class SrediCenovnikPanel extends javax.swing.JPanel {

    TarifeComboDataLocator comboLocatorTarife = null; // Data Locator za punjenje combo kontrole u formi
    SrediCenovnikFrameController formControler = null; // klasa za kontrolu forme
    /**
     * Obtained once when the panel is created and used by every update and commit below, so all
     * actions from one panel share the same connection.
     */
    Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Only this key limits which cenovnik_opsti rows the UPDATE statements touch; every row with
     * this objekti_id is changed.
     */
    private int objektiId;
    private int proizvodjaciId;
    /**
     * Name of a public no-argument method that osveziStavke looks up on controllerKlasa and
     * invokes after each update.
     */
    String funkcijaOsvezi = null;
    /**
     * Class in which funkcijaOsvezi is looked up; it must declare or inherit that method as
     * public, or getMethod throws NoSuchMethodException.
     */
    private Class controllerKlasa;
    /**
     * Object the refresh method is invoked on; while it is null (no-argument constructor),
     * osveziStavke skips the callback and only stops the progress bar.
     */
    private FormController controllerPoziv = null;

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private DateControl datumCene;
    /**
     * Form bound to SrediCeneCenovnikVO; the handlers read all user input from its value object.
     */
    private Form formSrediStavke;
    /**
     * Bound to the goreDole attribute; checked means a percentage raises prices, unchecked means
     * it lowers them.
     */
    private CheckBoxControl goreDole;
    private CheckBoxControl izborTarife;
    private JProgressBar jProgressBar1;
    /**
     * Multiplier applied to prices as-is, shown with four decimals, unlike procenat, which is
     * converted to a factor first.
     */
    private NumericControl koeficijent;
    private JButton koeficijentCenaMp;
    private JButton koeficijentCenaVp;
    private LabelControl labelControl1;
    /**
     * Shows a red "in progress" text while an update runs and a black closing text when it ends.
     */
    private LabelControl labelPoruka;
    private JButton mpCenaIzVp;
    private ComboBoxVOControl pdvCombo;
    private NumericControl procenat;
    private JButton procenatCenaVp;
    private JButton procenatMpCena;
    private JButton srediDatumCene;
    private JButton vpCenaIzMp;
    /**
     * Number of decimal places passed to the SQL Round function; every price action refuses to run
     * while it is empty.
     */
    private NumericControl zaokruzenje;
    // End of variables declaration//GEN-END:variables
    /** Creates new form SrediCenovnikPanel */
    public SrediCenovnikPanel() {
        jBinit();
    }

    /**
     * Stores the refresh target and the object key before jBinit, so they are set before any
     * button can be used.
     */
    public SrediCenovnikPanel(Class controllerKlasa, FormController controllerPoziv, String funkcijaOsvezi, int objektiId, int proizvodjaciId) {
        this.funkcijaOsvezi = funkcijaOsvezi;
        this.controllerKlasa = controllerKlasa;
        this.controllerPoziv = controllerPoziv;
        this.objektiId = objektiId;
        this.proizvodjaciId = proizvodjaciId;
        jBinit();
    }

    /**
     * Finishes setup after the controls exist: date format, form controller, tax-rate combo and
     * the deferred switch to insert mode.
     */
    private void jBinit() {
        // Must run first, because every control configured below is created there.
        initComponents();

        // postavimo podešavanje za datum
        datumCene.setDateType(2);
        datumCene.setFormat(1);
        // Pattern with a millisecond part, so a chosen time keeps millisecond precision in the
        // timestamp written by izmenaDatumaCene.
        datumCene.setTimeFormat("HH:mm:ss,SSS");

        // The controller receives this panel, so it can reach the panel's members.
        formControler = new SrediCenovnikFrameController(this); // inicijalizuj controler
        formSrediStavke.setFormController(formControler);
        // Starts read-only; the switch to INSERT is queued below so it happens after construction
        // has finished.
        formSrediStavke.setMode(Consts.READONLY);
        // Combo data
        comboLocatorTarife = new TarifeComboDataLocator();
        // Fills the combo with tax rates from the locator, each row an instance of the lookup VO
        // class named next.
        pdvCombo.setComboDataLocator(comboLocatorTarife);
        pdvCombo.setComboValueObjectClassName("org.alrorex.VOObjekti.tarife.TarifeLookupVO");

        pdvCombo.setAllColumnVisible(false); // Svi kolumni nisu vidljivi
        // Each link copies the lookup column of the chosen row into the form attribute of the same
        // name, so picking a rate also fills tarifeStopa and tarifeNaziv on the form's VO.
        pdvCombo.addCombo2ParentLink("tarifeId", "tarifeId"); // postavi link sa matičnom tabelom
        pdvCombo.setVisibleColumn("tarifeId", true); // vidljiv kolumna TarifeId
        pdvCombo.setPreferredWidthColumn("tarifeId", 10);
        pdvCombo.addCombo2ParentLink("tarifeStopa", "tarifeStopa"); // postavi link sa matičnom tabelom
        pdvCombo.setVisibleColumn("tarifeStopa", true); // vidljiv kolumna TarifeStopa
        pdvCombo.setPreferredWidthColumn("tarifeStopa", 30);
        pdvCombo.addCombo2ParentLink("tarifeNaziv", "tarifeNaziv"); // postavi link sa matičnom tabelom
        // posle prikaza forme promeni mod i izaberi prvu tarifu
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                formSrediStavke.setMode(Consts.INSERT);
                // postavi combo na početnu vrednost
                pdvCombo.setSelectedIndex(0);
            }
        });
    }

    /**
     * Exposes the form so its controller or caller can reach the same value object the handlers
     * read.
     */
    public Form getForm() {
        return formSrediStavke;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Creates all controls and places them on a grid: input fields in column 0, action buttons
        // in column 1, checkboxes and the message label in column 2, with rows 0 to 8 from top to
        // bottom.
        formSrediStavke = new org.openswing.swing.form.client.Form();
        zaokruzenje = new org.openswing.swing.client.NumericControl();
        procenatCenaVp = new javax.swing.JButton();
        koeficijent = new org.openswing.swing.client.NumericControl();
        koeficijentCenaVp = new javax.swing.JButton();
        pdvCombo = new org.openswing.swing.client.ComboBoxVOControl();
        goreDole = new org.openswing.swing.client.CheckBoxControl();
        izborTarife = new org.openswing.swing.client.CheckBoxControl();
        procenatMpCena = new javax.swing.JButton();
        procenat = new org.openswing.swing.client.NumericControl();
        labelControl1 = new org.openswing.swing.client.LabelControl();
        vpCenaIzMp = new javax.swing.JButton();
        koeficijentCenaMp = new javax.swing.JButton();
        mpCenaIzVp = new javax.swing.JButton();
        datumCene = new org.openswing.swing.client.DateControl();
        srediDatumCene = new javax.swing.JButton();
        labelPoruka = new org.openswing.swing.client.LabelControl();
        jProgressBar1 = new javax.swing.JProgressBar();

        // Each control's attribute name below must match a property of this VO class, or the value
        // will not reach the VO the handlers read.
        formSrediStavke.setVOClassName("org.alrorex.VOObjekti.cenovnik.SrediCeneCenovnikVO");
        formSrediStavke.setLayout(new java.awt.GridBagLayout());

        // Two decimals here only affect display and entry; the value reaches the SQL as an int.
        zaokruzenje.setAttributeName("zaokruzenje");
        zaokruzenje.setDecimals(2);
        zaokruzenje.setGrouping(true);
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formSrediStavke.add(zaokruzenje, gridBagConstraints);

        procenatCenaVp.setText("% Promena cena VP");
        procenatCenaVp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                procenatCenaVpActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 40;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formSrediStavke.add(procenatCenaVp, gridBagConstraints);

        // Four decimals allow fine multipliers such as 1.0525 for a 5.25% rise.
        koeficijent.setAttributeName("koeficijent");
        koeficijent.setDecimals(4);
        koeficijent.setGrouping(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formSrediStavke.add(koeficijent, gridBagConstraints);

        koeficijentCenaVp.setText("Koeficijent Promena cena VP");
        koeficijentCenaVp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                koeficijentCenaVpActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formSrediStavke.add(koeficijentCenaVp, gridBagConstraints);

        // Bound to tarifeId; the links set in jBinit fill the other tax-rate attributes from the
        // chosen row.
        pdvCombo.setAttributeName("tarifeId");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formSrediStavke.add(pdvCombo, gridBagConstraints);

        goreDole.setText("Gore/Dole");
        goreDole.setAttributeName("goreDole");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formSrediStavke.add(goreDole, gridBagConstraints);

        izborTarife.setText("Jedna / Sve tarife");
        // Bound to the VO property sveTarife, which differs from the control's own name.
        izborTarife.setAttributeName("sveTarife");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        formSrediStavke.add(izborTarife, gridBagConstraints);

        procenatMpCena.setText("% Promena cena MP");
        procenatMpCena.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                procenatMpCenaActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 40;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formSrediStavke.add(procenatMpCena, gridBagConstraints);

        procenat.setAttributeName("procenat");
        procenat.setDecimals(2);
        procenat.setGrouping(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formSrediStavke.add(procenat, gridBagConstraints);

        labelControl1.setLabel("Zaokruženje");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        formSrediStavke.add(labelControl1, gridBagConstraints);

        vpCenaIzMp.setText("VP cena iz MP cene");
        vpCenaIzMp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                vpCenaIzMpActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formSrediStavke.add(vpCenaIzMp, gridBagConstraints);

        koeficijentCenaMp.setText("Koeficijent Promena cena MP");
        koeficijentCenaMp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                koeficijentCenaMpActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formSrediStavke.add(koeficijentCenaMp, gridBagConstraints);

        mpCenaIzVp.setText("MP cena iz VP cene");
        mpCenaIzVp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mpCenaIzVpActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formSrediStavke.add(mpCenaIzVp, gridBagConstraints);

        datumCene.setAttributeName("datumCene");
        datumCene.setTextAlignment(javax.swing.SwingConstants.CENTER);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.ipadx = 50;
        formSrediStavke.add(datumCene, gridBagConstraints);

        srediDatumCene.setText("Sredi datum cene");
        srediDatumCene.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                srediDatumCeneActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 0, 0);
        formSrediStavke.add(srediDatumCene, gridBagConstraints);

        labelPoruka.setText("Poruka");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        formSrediStavke.add(labelPoruka, gridBagConstraints);

        // Stacks the form above the progress bar with an 18-pixel gap; both stretch to the same
        // width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(formSrediStavke, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jProgressBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(formSrediStavke, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }//GEN-END:initComponents

    /**
     * Multiplies every wholesale price of the object by the entered coefficient after
     * confirmation; does nothing when no coefficient is entered.
     */
    private void koeficijentCenaVpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_koeficijentCenaVpActionPerformed
        // Writes the controls' current values into the value object, so the checks below see what
        // is typed, not an older state.
        formSrediStavke.push();
        final SrediCeneCenovnikVO vo = (SrediCeneCenovnikVO) formSrediStavke.getVOModel().getValueObject();
        // Nothing happens when no coefficient is entered. An empty zaokruzenje is refused with a
        // message.
        if (vo.getKoeficijent() != null) {
            if (vo.getZaokruzenje() == null) {
                JOptionPane.showMessageDialog(this, "Unesite zaokruženje", "AisPmm (Izmena cena procentom)", JOptionPane.WARNING_MESSAGE);
                return;
            }
            // The dialog shows the coefficient but not the rounding, unlike the MP variant.
            int izbor = OptionPane.showConfirmDialog(this,
                    "Menjate cena sa unetim procentom" + "\n" + "Koeficijent..." + vo.getKoeficijent() + "\n",
                    "AisPmm (Izmena cena procentom)", JOptionPane.YES_NO_OPTION);
            // Only an explicit Yes starts the update.
            if (izbor == JOptionPane.YES_OPTION) {
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        Cancellable cancel = new Cancellable() {
                            @Override
                            public boolean cancel() {
                                throw new UnsupportedOperationException("Not supported yet.");
                            }
                        };
                        labelPoruka.setForeground(Color.red);
                        labelPoruka.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
                        labelPoruka.setText("Koeficijent VP...");
                        // Runs on the new thread, so the dialog handler returns at once while the
                        // database works.
                        koeficijentPromenaCenaVp(vo.getKoeficijent(), vo.getZaokruzenje());
                    }
                };
                // A fresh thread per click; two clicks in a row start two updates on the same
                // connection.
                Thread t = new Thread(run);
                t.start();
            }
        }
    }//GEN-LAST:event_koeficijentCenaVpActionPerformed

    /**
     * Same flow as the coefficient handler, but the factor is built from a percentage and the
     * direction flag.
     */
    private void procenatCenaVpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_procenatCenaVpActionPerformed
        formSrediStavke.push();
        final SrediCeneCenovnikVO vo = (SrediCeneCenovnikVO) formSrediStavke.getVOModel().getValueObject();
        if (vo.getProcenat() != null) {
            if (vo.getZaokruzenje() == null) {
                JOptionPane.showMessageDialog(this, "Unesite zaokruženje", "AisPmm (Izmena cena procentom)", JOptionPane.WARNING_MESSAGE);
                return;
            }
            int izbor = OptionPane.showConfirmDialog(this,
                    "Menjate VP cenu sa unetim procentom" + "\n" + "procenat %..." + vo.getProcenat() + "\n"
                    + "zaokruženje..." + vo.getZaokruzenje() + "\n",
                    "AisPmm (Izmena cena procentom)", JOptionPane.YES_NO_OPTION);
            if (izbor == JOptionPane.YES_OPTION) {
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        Cancellable cancel = new Cancellable() {
                            @Override
                            public boolean cancel() {
                                throw new UnsupportedOperationException("Not supported yet.");
                            }
                        };
                        // Maps the checkbox to 1 (raise) or 0 (lower), the only two values
                        // procenatPromenaCenaVp distinguishes.
                        int povecanje = 1;
                        if (!vo.isGoreDole()) {
                            povecanje = 0;
                        }
                        labelPoruka.setForeground(Color.red);
                        labelPoruka.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
                        labelPoruka.setText("Procenat VP...");
                        procenatPromenaCenaVp(vo.getProcenat(), povecanje, vo.getZaokruzenje());
                    }
                };
                Thread t = new Thread(run);
                t.start();
            }
        }

    }//GEN-LAST:event_procenatCenaVpActionPerformed

    /**
     * Retail counterpart of procenatCenaVpActionPerformed; only the price column updated and the
     * texts differ.
     */
    private void procenatMpCenaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_procenatMpCenaActionPerformed
        formSrediStavke.push();
        final SrediCeneCenovnikVO vo = (SrediCeneCenovnikVO) formSrediStavke.getVOModel().getValueObject();
        if (vo.getProcenat() != null) {
            if (vo.getZaokruzenje() == null) {
                JOptionPane.showMessageDialog(this, "Unesite zaokruženje", "AisPmm (Izmena cena procentom)", JOptionPane.WARNING_MESSAGE);
                return;
            }
            int izbor = OptionPane.showConfirmDialog(this,
                    "Menjate MP cenu sa unetim procentom" + "\n" + "procenat %..." + vo.getProcenat() + "\n"
                    + "zaokruženje..." + vo.getZaokruzenje() + "\n",
                    "AisPmm (Izmena cena procentom)", JOptionPane.YES_NO_OPTION);
            if (izbor == JOptionPane.YES_OPTION) {
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        Cancellable cancel = new Cancellable() {
                            @Override
                            public boolean cancel() {
                                throw new UnsupportedOperationException("Not supported yet.");
                            }
                        };
                        // Same direction flag as the VP handler: checked gives 1, unchecked gives
                        // 0.
                        int povecanje = 1;
                        if (!vo.isGoreDole()) {
                            povecanje = 0;
                        }
                        labelPoruka.setForeground(Color.red);
                        labelPoruka.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
                        labelPoruka.setText("Procenat MP...");
                        procenatPromenaCenaMp(vo.getProcenat(), povecanje, vo.getZaokruzenje());
                    }
                };
                Thread t = new Thread(run);
                t.start();
            }
        }
    }//GEN-LAST:event_procenatMpCenaActionPerformed

    /**
     * Recomputes every wholesale price from its retail price by removing the article's tax; needs
     * only zaokruzenje.
     */
    private void vpCenaIzMpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_vpCenaIzMpActionPerformed
        formSrediStavke.push();
        final SrediCeneCenovnikVO vo = (SrediCeneCenovnikVO) formSrediStavke.getVOModel().getValueObject();
        // This action only needs zaokruzenje, which the dialog shows before the user confirms.
        if (vo.getZaokruzenje() == null) {
            JOptionPane.showMessageDialog(this, "Unesite zaokruženje", "AisPmm (Izmena MP iz VP)", JOptionPane.WARNING_MESSAGE);
            return;
        }
        int izbor = OptionPane.showConfirmDialog(this,
                "Menjate VP cenu iz MP cene" + "\n" + "skidajući PDV" + "\n" + "Zaokruženje..." + vo.getZaokruzenje() + "\n",
                "AisPmm (Izmena MP iz VP)", JOptionPane.YES_NO_OPTION);
        if (izbor == JOptionPane.YES_OPTION) {
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    Cancellable cancel = new Cancellable() {
                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    labelPoruka.setForeground(Color.red);
                    labelPoruka.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
                    labelPoruka.setText("VP iz MP...");
                    // The value is unboxed to int here; the null check above keeps this from
                    // throwing.
                    izmenaVpIzMp(vo.getZaokruzenje());
                }
            };
            Thread t = new Thread(run);
            t.start();
        }
    }//GEN-LAST:event_vpCenaIzMpActionPerformed

    /**
     * Multiplies every retail price by the coefficient; the confirmation shows both the
     * coefficient and the rounding.
     */
    private void koeficijentCenaMpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_koeficijentCenaMpActionPerformed
        formSrediStavke.push();
        final SrediCeneCenovnikVO vo = (SrediCeneCenovnikVO) formSrediStavke.getVOModel().getValueObject();

        if (vo.getKoeficijent() != null) {
            if (vo.getZaokruzenje() == null) {
                JOptionPane.showMessageDialog(this, "Unesite zaokruženje", "AisPmm (Izmena cena procentom)", JOptionPane.WARNING_MESSAGE);
                return;
            }
            int izbor = OptionPane.showConfirmDialog(this,
                    "Menjate MP cenu sa unetim koeficijentom" + "\n" + "Koeficijent..." + vo.getKoeficijent() + "\n"
                    + "Zaokruženje..." + vo.getZaokruzenje() + "\n",
                    "AisPmm (Izmena cena procentom)", JOptionPane.YES_NO_OPTION);
            if (izbor == JOptionPane.YES_OPTION) {
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        Cancellable cancel = new Cancellable() {
                            @Override
                            public boolean cancel() {
                                throw new UnsupportedOperationException("Not supported yet.");
                            }
                        };
                        labelPoruka.setForeground(Color.red);
                        labelPoruka.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
                        labelPoruka.setText("Koeficijent MP...");
                        koeficijentPromenaCenaMp(vo.getKoeficijent(), vo.getZaokruzenje());
                    }
                };
                Thread t = new Thread(run);
                t.start();
            }
        }
    }//GEN-LAST:event_koeficijentCenaMpActionPerformed

    /**
     * Recomputes every retail price from its wholesale price by adding the article's tax rate.
     */
    private void mpCenaIzVpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mpCenaIzVpActionPerformed
        formSrediStavke.push();
        final SrediCeneCenovnikVO vo = (SrediCeneCenovnikVO) formSrediStavke.getVOModel().getValueObject();
        if (vo.getZaokruzenje() == null) {
            JOptionPane.showMessageDialog(this, "Unesite zaokruženje", "AisPmm (Izmena MP iz VP)", JOptionPane.WARNING_MESSAGE);
            return;
        }
        int izbor = OptionPane.showConfirmDialog(this,
                "Menjate MP cenu iz VP cene" + "\n" + "dodajući PDV" + "\n" + "Zaokruženje..." + vo.getZaokruzenje() + "\n",
                "AisPmm (Izmena MP iz VP)", JOptionPane.YES_NO_OPTION);
        if (izbor == JOptionPane.YES_OPTION) {
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    Cancellable cancel = new Cancellable() {
                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    labelPoruka.setForeground(Color.red);
                    labelPoruka.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
                    labelPoruka.setText("MP iz VP...");
                    izmenaMpIzVp(vo.getZaokruzenje());
                }
            };
            Thread t = new Thread(run);
            t.start();
        }
    }//GEN-LAST:event_mpCenaIzVpActionPerformed

    /**
     * Confirms and then starts the date update; unlike the price actions it checks no input here,
     * since izmenaDatumaCene reads and checks the date itself on the worker thread.
     */
    private void srediDatumCeneActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_srediDatumCeneActionPerformed
        int izbor = OptionPane.showConfirmDialog(this,
                "Menjate Datum cene" + "\n" + "bitan kod promene cena" + "\n" + "iz dokumenata koji menjaju cene",
                "AisPmm (Izmena datuma cene)", JOptionPane.YES_NO_OPTION);
        if (izbor == JOptionPane.YES_OPTION) {
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    Cancellable cancel = new Cancellable() {
                        @Override
                        public boolean cancel() {
                            throw new UnsupportedOperationException("Not supported yet.");
                        }
                    };
                    labelPoruka.setForeground(Color.red);
                    labelPoruka.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
                    labelPoruka.setText("Sredi datum...");
                    izmenaDatumaCene();
                }
            };
            Thread t = new Thread(run);
            t.start();
        }
    }//GEN-LAST:event_srediDatumCeneActionPerformed

    /**
     * Turns a percentage into a multiplier and applies it to vp_cena. With povecanje 1, 10 becomes
     * 1 + 10/100 = 1.1; with any other value it becomes 1 - 0.1 = 0.9. Dividing by 100 always
     * gives a finite decimal, so divide without a scale never throws here.
     */
    private void procenatPromenaCenaVp(BigDecimal procenatPovecanja, int povecanje, int zaokruzenje) {
        if (povecanje == 1) {
            procenatPovecanja = procenatPovecanja.divide(new BigDecimal(100));
            procenatPovecanja = BigDecimal.ONE.add(procenatPovecanja);
        } else {
            procenatPovecanja = procenatPovecanja.divide(new BigDecimal(100));
            procenatPovecanja = procenatPovecanja.negate();
            procenatPovecanja = BigDecimal.ONE.add(procenatPovecanja);
        }

        PreparedStatement stmt = null;
        // Stays running until osveziStavke resets it, even if the update fails.
        jProgressBar1.setIndeterminate(true);
        try {
            // Round(x, n) keeps n decimals: with zaokruzenje 2 and factor 1.1, a price of 123.456
            // gives 135.8016 and is stored as 135.80.
            String sql = "UPDATE cenovnik_opsti  set vp_cena = Round(vp_cena*?,?) WHERE cenovnik_opsti.objekti_id = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setBigDecimal(1, procenatPovecanja); // postavi vrednost
            stmt.setInt(2, zaokruzenje); // postavi vrednost
            stmt.setInt(3, objektiId);
            stmt.execute();
        } catch (SQLException ex) {
            // A failed update is only logged; the closing message and the refresh below still run.
            Exceptions.printStackTrace(ex);
        } finally {
            // Closes and then commits regardless of success; errors from close or commit are
            // ignored.
            try {
                stmt.close();
                conn.commit();
            } catch (SQLException e) {
            }
        }
        labelPoruka.setForeground(Color.black);
        labelPoruka.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        labelPoruka.setText("Kraj procenat VP !!!");
        // Refreshes the caller last, so the new prices are committed before it reloads them.
        osveziStavke();
    }

    /**
     * Retail counterpart of procenatPromenaCenaVp: the same factor rule (10 gives 1.1 up or 0.9
     * down), applied to mp_cena.
     */
    private void procenatPromenaCenaMp(BigDecimal procenatPovecanja, int povecanje, int zaokruzenje) {
        if (povecanje == 1) {
            procenatPovecanja = procenatPovecanja.divide(new BigDecimal(100));
            procenatPovecanja = BigDecimal.ONE.add(procenatPovecanja);
        } else {
            procenatPovecanja = procenatPovecanja.divide(new BigDecimal(100));
            procenatPovecanja = procenatPovecanja.negate();
            procenatPovecanja = BigDecimal.ONE.add(procenatPovecanja);
        }

        PreparedStatement stmt = null;
        jProgressBar1.setIndeterminate(true);
        try {
            String sql = "UPDATE cenovnik_opsti  set mp_cena = Round(mp_cena*?,?) WHERE cenovnik_opsti.objekti_id = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setBigDecimal(1, procenatPovecanja); // postavi vrednost
            stmt.setInt(2, zaokruzenje); // postavi vrednost
            stmt.setInt(3, objektiId);
            stmt.execute();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            try {
                stmt.close();
                conn.commit();
            } catch (SQLException e) {
            }
        }
        labelPoruka.setForeground(Color.black);
        labelPoruka.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        labelPoruka.setText("Kraj procenat MP !!!");
        osveziStavke();
    }

    /**
     * Applies the coefficient unchanged, so 0.95 lowers prices by 5% and 1.05 raises them; there
     * is no direction flag.
     */
    private void koeficijentPromenaCenaVp(BigDecimal koeficijent, int zaokruzenje) {
        PreparedStatement stmt = null;
        jProgressBar1.setIndeterminate(true);
        try {
            String sql = "UPDATE cenovnik_opsti  set vp_cena = Round(vp_cena*?,?) WHERE cenovnik_opsti.objekti_id = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setBigDecimal(1, koeficijent); // postavi vrednost
            stmt.setInt(2, zaokruzenje);
            stmt.setInt(3, objektiId);
            stmt.execute();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            try {
                stmt.close();
                conn.commit();
            } catch (SQLException e) {
            }
        }
        // Here the refresh runs before the closing message is set, the reverse of the other update
        // methods.
        osveziStavke();
        labelPoruka.setForeground(Color.black);
        labelPoruka.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        labelPoruka.setText("Kraj koeficijent VP !!!");
    }

    /**
     * Retail counterpart of koeficijentPromenaCenaVp; the closing message is set before the
     * refresh.
     */
    private void koeficijentPromenaCenaMp(BigDecimal koeficijent, int zaokruzenje) {
        PreparedStatement stmt = null;
        jProgressBar1.setIndeterminate(true);
        try {
            String sql = "UPDATE cenovnik_opsti  set mp_cena = Round(mp_cena*?,?) WHERE cenovnik_opsti.objekti_id = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setBigDecimal(1, koeficijent); // postavi vrednost
            stmt.setInt(2, zaokruzenje);
            stmt.setInt(3, objektiId);
            stmt.execute();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            try {
                stmt.close();
                conn.commit();
            } catch (SQLException e) {
            }
        }
        labelPoruka.setForeground(Color.black);
        labelPoruka.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        labelPoruka.setText("Kraj koeficijent MP !!!");
        osveziStavke();
    }

    /**
     * Sets each retail price to wholesale plus tax, e.g. vp_cena 100 at tarifestopa 20 gives 100 +
     * 100*20/100 = 120, rounded to zaokruzenje decimals.
     */
    private void izmenaMpIzVp(int zaokruzenje) {
        PreparedStatement stmt = null;
        jProgressBar1.setIndeterminate(true);
        try {
            // Joins through artikli to tarife, so a row is updated only when its article and that
            // article's tax rate are found; the rate used is the article's own, not the one chosen
            // in the combo.
            String sql = "UPDATE cenovnik_opsti  set mp_cena = Round(vp_cena+(vp_cena*tarife.tarifestopa/100),?) "
                    + "FROM artikli, tarife "
                    + "WHERE cenovnik_opsti.artikli_id = artikli.artikli_id "
                    + "AND artikli.tarife_id = tarife.tarife_id "
                    + "AND cenovnik_opsti.objekti_id = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setInt(1, zaokruzenje);
            stmt.setInt(2, objektiId);
            stmt.execute();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            try {
                stmt.close();
                conn.commit();
            } catch (SQLException e) {
            }
        }
        labelPoruka.setForeground(Color.black);
        labelPoruka.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        labelPoruka.setText("Kraj MP iz VP !!!");
        osveziStavke();
    }

    /**
     * Inverse of izmenaMpIzVp: removes the tax share from the retail price, so a wholesale price
     * that gave 120 at 20% returns to 100.
     */
    private void izmenaVpIzMp(int zaokruzenje) {
        PreparedStatement stmt = null;
        jProgressBar1.setIndeterminate(true);
        try {
            // The tax share of a gross price is stopa/(100+stopa): at 20, (100*20)/(100+20)/100 =
            // 0.1667, and 120 - 120*0.1667 = 100.
            String sql = "UPDATE cenovnik_opsti  set vp_cena = Round(mp_cena- mp_cena*((100*tarife.tarifestopa)/(100+tarife.tarifestopa)/100),?) "
                    + "FROM artikli, tarife "
                    + "WHERE cenovnik_opsti.artikli_id = artikli.artikli_id "
                    + "AND artikli.tarife_id = tarife.tarife_id "
                    + "AND cenovnik_opsti.objekti_id = ?";
            stmt = conn.prepareStatement(sql);
            stmt.setInt(1, zaokruzenje);
            stmt.setInt(2, objektiId);
            stmt.execute();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            try {
                stmt.close();
                conn.commit();
            } catch (SQLException e) {
            }
        }
        labelPoruka.setForeground(Color.black);
        labelPoruka.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        labelPoruka.setText("Kraj VP iz MP !!!");
        osveziStavke();
    }

    /**
     * Writes the date chosen on the form to every row of the object; it runs on the worker thread,
     * so it reads the form itself.
     */
    private void izmenaDatumaCene() {
        formSrediStavke.push();
        final SrediCeneCenovnikVO vo = (SrediCeneCenovnikVO) formSrediStavke.getVOModel().getValueObject();
        // With no date it returns before the update, leaving the "in progress" text in place and
        // the progress bar stopped.
        if (vo.getDatumCene() == null) {
            labelPoruka.setForeground(Color.black);
            return;
        }

        PreparedStatement stmt = null;
        jProgressBar1.setIndeterminate(true);
        try {
            String sql = "UPDATE cenovnik_opsti  set datum_cene = ? WHERE cenovnik_opsti.objekti_id = ?";
            stmt = conn.prepareStatement(sql);
            // The VO's date is passed straight to setTimestamp, milliseconds included.
            stmt.setTimestamp(1, vo.getDatumCene()); // postavi vrednost
            stmt.setInt(2, objektiId);
            stmt.execute();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            try {
                stmt.close();
                conn.commit();
            } catch (SQLException e) {
            }
        }
        // Refreshes before the closing message, as koeficijentPromenaCenaVp does.
        osveziStavke();
        labelPoruka.setForeground(Color.black);
        labelPoruka.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        labelPoruka.setText("Kraj izmena datuma !!!");
    }

    /**
     * Calls the caller's refresh method by name and then stops the progress bar; every update
     * method ends here.
     */
    private void osveziStavke() {
        if (controllerPoziv != null) {
            try {
                // Looks up a public method with no parameters; each reflection failure is only
                // logged and does not stop the progress bar reset below.
                Method metod = controllerKlasa.getMethod(funkcijaOsvezi);
                metod.invoke(controllerPoziv);
            } catch (IllegalAccessException ex) {
                Exceptions.printStackTrace(ex);
            } catch (IllegalArgumentException ex) {
                Exceptions.printStackTrace(ex);
            } catch (InvocationTargetException ex) {
                Exceptions.printStackTrace(ex);
            } catch (NoSuchMethodException ex) {
                Exceptions.printStackTrace(ex);
            } catch (SecurityException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        // Runs whether or not the callback succeeded, so the bar never stays spinning after an
        // update returns.
        jProgressBar1.setIndeterminate(false);
    }

    /**
     * Parses a string of numbers joined by plus signs, e.g. "1.5+2+0.25" gives [1.5, 2, 0.25]; it
     * splits only and does not add the numbers up.
     */
    public ArrayList<BigDecimal> getBigDecimalFromString(String str) {
        final ArrayList<BigDecimal> list = new ArrayList<BigDecimal>();
        // The plus sign is escaped because split takes a regular expression, in which a bare plus
        // is a quantifier.
        final String delimiter = "\\+";
        final String[] temp;

        temp = str.split(delimiter); // deli stringove sa "+"

        for (int i = 0; i < temp.length; i++) {
            // Each part must be a valid decimal literal, or the BigDecimal constructor throws
            // NumberFormatException and no list is returned.
            list.add(new BigDecimal(temp[i]));
        }
        return list;
    }
}
