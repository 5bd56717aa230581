/*
 * Lets a user pick a subject and a date range, view what the database functions nabavka_mesec_txt
 * and prodaja_mesec_txt return for them, write each result to a text file with a matching .cek
 * control file, and pack all four files into one zip. An OpenSwing form holds a value object that
 * the subject combo and the two date controls fill. That value object is the one source of the
 * subject id, dates, sifraVeza and kratakNaziv read by every fill, export and zip method. Each
 * button starts a new thread, which reads that value object, runs the query or file work and then
 * updates the tab pane or the elapsed-time label. The zip step opens the .txt and .cek files under
 * their default names in the folder chosen for the zip, so both exports must be saved there first,
 * for the same subject and month.
 */
package org.alrorex.roba.unodrop;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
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
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.alrorex.VOObjekti.unodrop.MesecnoSlanjeZaglavljeVO;
import org.alrorex.api.Konekcija;
import org.alrorex.api.PostaviTimer;
import org.alrorex.api.SnimiFajlTxt;
import org.alrorex.api.SnimiFajlZip;
import org.alrorex.api.SubjektComboDataLocator;
import org.alrorex.api.UpitTxtExporter;
import org.alrorex.tabele.IzvestajiTabela;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.awt.StatusDisplayer;
import org.openide.util.Cancellable;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.openswing.swing.client.ComboBoxVOControl;
import org.openswing.swing.client.DateControl;
import org.openswing.swing.client.LabelControl;
import org.openswing.swing.client.OptionPane;
import org.openswing.swing.form.client.Form;
import org.openswing.swing.util.java.Consts;

/**
 * Panel holding the form, the two result tabs, the three button groups and the clock label; the
 * controller built in jBint is handed this panel, and outside code reaches the form and subject
 * combo through the two getters.
 */
public class MesecnoSlanjeFrame extends JPanel {

    /**
     * Supplies subject rows to the subject combo; it is created in jBint just before the combo's
     * columns are configured.
     */
    SubjektComboDataLocator comboLocatorSub = null;
    MesecnoSlanjeZaglavljeDetaljFrameController zaglavljeController = null;
    /**
     * Taken once when the panel is built, and passed to UpitTxtExporter by both text exports.
     */
    private Connection conn = Konekcija.uzmiKonekciju();
    /**
     * Holds the most recent display table; each fill method replaces it, so after a nabavka fill
     * followed by a prodaja fill it refers to the prodaja table.
     */
    IzvestajiTabela iztTabela;
    /**
     * Placeholder texts shown in the two tabs until the first fill replaces the tab's component.
     */
    String praznostr1 = "Ovde će biti prikazana\nnabavka za slanje\nizborom tabele " + "1\n" + "- - - - - - - - -\n";
    String praznostr2 = "Ovde će biti prikazana\nprodaja za slanje\nizborom tabele " + "2\n" + "- - - - - - - - -\n";
    /**
     * Initial contents of tabs 0 and 1; setComponentAt in the fill methods swaps them out, after
     * which they are no longer shown.
     */
    JTextArea tabela1 = new JTextArea(praznostr1);
    JTextArea tabela2 = new JTextArea(praznostr2);
    /**
     * Report heading built by whichever fill method ran last (subject short name plus first date)
     * and passed to IzvestajiTabela.
     */
    private String zaglavlje;
    /**
     * Per-field flags for the Home-key step: 0 means the next key press in that date field still
     * triggers it, 1 means it has been done; each focus gain resets the flag to 0.
     */
    private int prviPutDatum = 0;
    private int drugiPutDatum = 0;
    private JButton cenaKostanjaPrint5;
    private JButton cenaKostanjaPrint6;
    private JButton cenaKostanjaPrint7;
    private DateControl drugiDatum;
    private Form formDnevnoSlanje;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JTabbedPane jTabbedPane1;
    private JButton nabavkaPrikaz;
    private JButton prodajaPrikaz;
    private DateControl prviDatum;
    private ComboBoxVOControl subjekt;
    private LabelControl vreme;

    public MesecnoSlanjeFrame() {
        jBint();
    }

    /**
     * Builds the components first, because subjekt, formDnevnoSlanje and jTabbedPane1 stay null
     * until initComponents runs; the combo, controller and tabs are wired up only after that.
     */
    private void jBint() {
        initComponents();
        comboLocatorSub = new SubjektComboDataLocator();
        subjekt.setComboDataLocator(comboLocatorSub);
        subjekt.setComboValueObjectClassName("org.alrorex.VOObjekti.SubjektiLookupVO");
        // All lookup columns start hidden; only kratakNaziv, subjektiSifra and mesto are made
        // visible below, with widths 120, 40 and 150.
        subjekt.setAllColumnVisible(false);
        // Each link ties a lookup column to the same-named attribute of the form's value object;
        // the fill, export and zip methods later read subjektiId, sifraVeza and kratakNaziv from
        // there, so sifraVeza must stay linked even though it is never shown as a column.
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

        // The controller receives this panel and is set on the form here; the form is switched to
        // insert mode only later, on the event queue.
        zaglavljeController = new MesecnoSlanjeZaglavljeDetaljFrameController(this);
        formDnevnoSlanje.setFormController(zaglavljeController);
        // Tab order fixes the indexes used later: 0 for nabavka and 1 for prodaja in setTitleAt,
        // setComponentAt and setSelectedIndex.
        jTabbedPane1.addTab("1.Nabavka", tabela1);
        jTabbedPane1.addTab("2.Prodaja", tabela2);

        // Deferred with invokeLater so that it runs on the event thread after the constructor has
        // returned and the controller is in place.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                // Insert mode opens the form for entering the subject and the two dates.
                formDnevnoSlanje.setMode(Consts.INSERT);

                // The first subject is selected only when the combo has rows, so an empty subject
                // list leaves the field blank instead of failing on index 0.
                if (subjekt.getRowCount() > 0) {
                    subjekt.setSelectedIndex(0);
                }

                prviDatum.requestFocus();
            }

        });

    }

    /**
     * Gives outside code access to the subject combo; getFormZaglavljePanel does the same for the
     * form.
     */
    public ComboBoxVOControl getSubjektCombo() {
        return subjekt;
    }

    public Form getFormZaglavljePanel() {
        return formDnevnoSlanje;
    }

    /**
     * Creates every control and lays them out. The form holds the subject combo across grid row 0,
     * four columns wide and stretched horizontally, with the two dates in row 1. The three titled
     * button panels and the clock label sit to the form's right, and the tab pane below takes the
     * remaining space.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        formDnevnoSlanje = new Form();
        subjekt = new ComboBoxVOControl();
        prviDatum = new DateControl();
        drugiDatum = new DateControl();
        jTabbedPane1 = new JTabbedPane();
        jPanel2 = new JPanel();
        nabavkaPrikaz = new JButton();
        cenaKostanjaPrint5 = new JButton();
        jPanel3 = new JPanel();
        prodajaPrikaz = new JButton();
        cenaKostanjaPrint6 = new JButton();
        vreme = new LabelControl();
        jPanel4 = new JPanel();
        cenaKostanjaPrint7 = new JButton();

        // The form builds values of this class, and every method that casts getValueObject()
        // relies on it, so the two must stay the same type.
        formDnevnoSlanje.setVOClassName("org.alrorex.VOObjekti.unodrop.MesecnoSlanjeZaglavljeVO");
        formDnevnoSlanje.setLayout(new GridBagLayout());

        // Attribute names bind each control to the value-object property of that name: subjektiId
        // here, then prviDatum and drugiDatum.
        subjekt.setAttributeName("subjektiId");
        subjekt.setToolTipText("Subjekti");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 0, 0);
        formDnevnoSlanje.add(subjekt, gridBagConstraints);

        prviDatum.setAttributeName("prviDatum");
        // Focus gain re-arms the Home-key step, key press runs it, and key release handles Enter.
        prviDatum.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                prviDatumFocusGained(evt);
            }
        });
        prviDatum.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                prviDatumKeyPressed(evt);
            }

            @Override
            public void keyReleased(KeyEvent evt) {
                prviDatumKeyReleased(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        formDnevnoSlanje.add(prviDatum, gridBagConstraints);

        drugiDatum.setAttributeName("drugiDatum");
        drugiDatum.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                drugiDatumFocusGained(evt);
            }
        });
        drugiDatum.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                drugiDatumKeyPressed(evt);
            }

            @Override
            public void keyReleased(KeyEvent evt) {
                drugiDatumKeyReleased(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        formDnevnoSlanje.add(drugiDatum, gridBagConstraints);

        jPanel2.setBorder(BorderFactory.createTitledBorder("Nabavka"));
        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        nabavkaPrikaz.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        nabavkaPrikaz.setText("1");
        nabavkaPrikaz.setToolTipText("<html>Prikaz  nabavke<br>\nza kontrolu</html> ");
        nabavkaPrikaz.setAlignmentY(0.0F);
        // The buttons are not focusable, so clicking them leaves keyboard focus where it was.
        nabavkaPrikaz.setFocusable(false);
        nabavkaPrikaz.setMargin(new Insets(0, 0, 0, 0));
        nabavkaPrikaz.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                nabavkaPrikazActionPerformed(evt);
            }
        });
        jPanel2.add(nabavkaPrikaz);

        cenaKostanjaPrint5.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/save.gif")));
        cenaKostanjaPrint5.setText("1");
        cenaKostanjaPrint5.setToolTipText("<html>Snimi nabavku<br>\nu fajl za slanje<html> ");
        cenaKostanjaPrint5.setAlignmentY(0.0F);
        cenaKostanjaPrint5.setFocusable(false);
        cenaKostanjaPrint5.setMargin(new Insets(0, 0, 0, 0));
        cenaKostanjaPrint5.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cenaKostanjaPrint5ActionPerformed(evt);
            }
        });
        jPanel2.add(cenaKostanjaPrint5);

        jPanel3.setBorder(BorderFactory.createTitledBorder("Prodaja"));
        jPanel3.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        prodajaPrikaz.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        prodajaPrikaz.setText("2");
        prodajaPrikaz.setToolTipText("<html>Prikaz  prodaje<br>\nza kontrolu</html> ");
        prodajaPrikaz.setAlignmentY(0.0F);
        prodajaPrikaz.setFocusable(false);
        prodajaPrikaz.setMargin(new Insets(0, 0, 0, 0));
        prodajaPrikaz.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                prodajaPrikazActionPerformed(evt);
            }
        });
        jPanel3.add(prodajaPrikaz);

        cenaKostanjaPrint6.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/save.gif")));
        cenaKostanjaPrint6.setText("2");
        cenaKostanjaPrint6.setToolTipText("<html>Snimi prodaju<br>\nu fajl za slanje<html> ");
        cenaKostanjaPrint6.setAlignmentY(0.0F);
        cenaKostanjaPrint6.setFocusable(false);
        cenaKostanjaPrint6.setMargin(new Insets(0, 0, 0, 0));
        cenaKostanjaPrint6.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cenaKostanjaPrint6ActionPerformed(evt);
            }
        });
        jPanel3.add(cenaKostanjaPrint6);

        vreme.setLabel("Vreme");

        // This panel takes its title from the module's resource bundle, while the other two panels
        // use literal titles.
        jPanel4.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(MesecnoSlanjeFrame.class, "MesecnoSlanjeFrame.jPanel4.border.title"))); // NOI18N
        jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        cenaKostanjaPrint7.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/icon-gz.gif")));
        cenaKostanjaPrint7.setText("3");
        cenaKostanjaPrint7.setToolTipText("<html>Upakuj podatke<br>\nu ZIP fajl za slanje<html> ");
        cenaKostanjaPrint7.setAlignmentY(0.0F);
        cenaKostanjaPrint7.setFocusable(false);
        cenaKostanjaPrint7.setMargin(new Insets(0, 0, 0, 0));
        cenaKostanjaPrint7.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cenaKostanjaPrint7ActionPerformed(evt);
            }
        });
        jPanel4.add(cenaKostanjaPrint7);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the tab pane spans the full width (default minimum, preferred 511, growing
        // without limit), and the form, the three button panels and the clock label sit side by
        // side at their preferred sizes above it.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 511, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addComponent(formDnevnoSlanje, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(vreme, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
                );
        // Vertically, the form and the three panels share a top row whose height follows the
        // tallest of them, the clock is pushed down 27 pixels, and the tab pane fills the rest and
        // grows with the panel.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(formDnevnoSlanje, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGroup(layout.createSequentialGroup()
                .addGap(27, 27, 27)
                .addComponent(vreme, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE)
                .addContainerGap())
                );
    }// </editor-fold>

    /**
     * Runs the nabavka fill on a new thread so the database work does not block the event thread,
     * with a NetBeans progress indicator and status text around it.
     */
    private void nabavkaPrikazActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

                    public boolean cancel() {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                };
                ProgressHandle p = ProgressHandleFactory.createHandle("Kontrola pdvu, \u041e\u010ditavam podatke iz baze", clb);
                p.start();
                StatusDisplayer.getDefault().setStatusText("Kontrola pdvu...");
                try {
                    // An SQLException is logged and swallowed, so the progress handle is still
                    // finished and the tab keeps whatever component the fill had last placed in
                    // it.
                    napuniTabeluNabavka();
                } catch (SQLException ex) {
                    Logger.getLogger(MesecnoSlanjeFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Starts the nabavka export on its own thread; the save dialog and the messages it opens are
     * shown from that thread.
     */
    private void cenaKostanjaPrint5ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                snimiTxtFileNabavka();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Same as the nabavka handler, but it fills tab 1 through napuniTabeluProdaja.
     */
    private void prodajaPrikazActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                Cancellable clb = new Cancellable() {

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
                    Logger.getLogger(MesecnoSlanjeFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
                p.finish();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Starts the prodaja export on its own thread.
     */
    private void cenaKostanjaPrint6ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                snimiTxtFileProdaja();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Re-arms the Home-key step each time the field gains focus.
     */
    private void prviDatumFocusGained(FocusEvent evt) {
        prviPutDatum = 0;
    }

    /**
     * On the first key press after focus, a Robot posts Home and then the same key code again as
     * new system input, so the caret goes to the start of the field and the key is replayed from
     * there. The flag is set to 1 at once, still on the event thread, so the robot's own key press
     * skips this step when it comes back through this listener and cannot loop. If the Robot
     * cannot be created, the flag stays 0 and the next key tries again.
     */
    private void prviDatumKeyPressed(KeyEvent evt) {
        Robot robot;

        if (prviPutDatum == 0) {
            try {
                robot = new Robot();
                robot.keyPress(KeyEvent.VK_HOME);
                robot.keyRelease(KeyEvent.VK_HOME);
                robot.keyPress(evt.getKeyCode());
                robot.keyRelease(evt.getKeyCode());
                prviPutDatum = 1;
            } catch (AWTException ex) {
                Logger.getLogger(MesecnoSlanjeFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    private void prviDatumKeyReleased(KeyEvent evt) {
        // Enter moves focus on to the second date.
        if(evt.getKeyCode()==KeyEvent.VK_ENTER)
            drugiDatum.requestFocus();
    }
    private void drugiDatumFocusGained(FocusEvent evt) {
        drugiPutDatum = 0;
    }

    /**
     * Same Home-key step as prviDatumKeyPressed, with drugiPutDatum as its flag.
     */
    private void drugiDatumKeyPressed(KeyEvent evt) {
        Robot robot;

        if (drugiPutDatum == 0) {
            try {
                robot = new Robot();
                robot.keyPress(KeyEvent.VK_HOME);
                robot.keyRelease(KeyEvent.VK_HOME);
                robot.keyPress(evt.getKeyCode());
                robot.keyRelease(evt.getKeyCode());
                drugiPutDatum = 1;
            } catch (AWTException ex) {
                Logger.getLogger(MesecnoSlanjeFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Enter on the second date asks for focus on the nabavka display button.
     */
    private void drugiDatumKeyReleased(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) 
            nabavkaPrikaz.requestFocus();
    }

    /**
     * Starts the zip packing on its own thread.
     */
    private void cenaKostanjaPrint7ActionPerformed(ActionEvent evt) {
        Runnable run = new Runnable() {

            public void run() {
                upakujFajlove();
            }
        };
        Thread t = new Thread(run);
        t.start();
    }

    /**
     * Reads the subject and dates from the form and shows the timer's message component in tab 0
     * while the table is built, then puts the finished IzvestajiTabela in its place. It is public
     * and throws SQLException, which the button handler logs.
     */
    public void napuniTabeluNabavka() throws SQLException {

        StatusDisplayer.getDefault().setStatusText("Nabavka - tabela");
        // PostaviTimer is started before the table is built and stopped after it; getPoruka
        // supplies the component shown in the tab meanwhile.
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        String query;
        MesecnoSlanjeZaglavljeVO vo = (MesecnoSlanjeZaglavljeVO) formDnevnoSlanje.getVOModel().getValueObject();
        jTabbedPane1.setTitleAt(0, "1.Nabavka");
        jTabbedPane1.setComponentAt(0, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(0);
        // The subject id and both dates are joined into the call of the database function, with
        // the dates between single quotes; each column gets a quoted alias that becomes its
        // heading, and rows are ordered by dobavljac.
        query = "SELECT " +
"godina            as \"God\"," +
"dobavljac         as \"Dobavljač\"," +
"datum_nabavke     as \"DatNab\"," +
"racun             as \"Račun\"," +
"kalkulacija       as \"Kalk\"," +
"barkoda           as \"BarKod\"," +
"sifra             as \"Šifra\"," +
"kolicina          as \"Količina\"," +
"stopa             as \"Stopa\"," +
"vrednost          as \"Vrednost\"," +
"valuta            as \"Valuta\" " +
"FROM nabavka_mesec_txt("+vo.getSubjektiId()+",'"+vo.getPrviDatum()+"','"+vo.getDrugiDatum()+"') ORDER BY dobavljac";

        // Sized to the 11 columns selected above, God through Valuta: all false in zbir and all
        // empty in razlika.
        Boolean[] zbir = new Boolean[11];

        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }

        String[] razlika = new String[11];

        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }

        // The heading names only the first date of the range.
        zaglavlje = "Nabavka: " + vo.getKratakNaziv() + "\nDatum: " + vo.getPrviDatum();

        // These values and the empty report file names are passed to IzvestajiTabela as they are.
        int[] pozicijaPkey = {99};

        String[] klasaDetalj = {""};

        String xslFile = "";

        String jasperFile = "";

        iztTabela = new IzvestajiTabela(query, zaglavlje, MesecnoSlanjeFrame.class, this, zbir,
                razlika, pozicijaPkey, klasaDetalj,
                jasperFile, xslFile);

        // The table replaces the waiting component in tab 0; the timer is stopped only after that,
        // so it runs for the whole build.
        jTabbedPane1.setComponentAt(0, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Mirror of napuniTabeluNabavka for tab 1: same parameters, prodaja_mesec_txt as the source,
     * 11 columns ordered by kupac, and a heading that starts with Prodaja.
     */
    public void napuniTabeluProdaja() throws SQLException {

        StatusDisplayer.getDefault().setStatusText("Prodaja - tabela");
        PostaviTimer pst = new PostaviTimer();
        pst.postaviTimer();

        String query;
        MesecnoSlanjeZaglavljeVO vo = (MesecnoSlanjeZaglavljeVO) formDnevnoSlanje.getVOModel().getValueObject();
        jTabbedPane1.setTitleAt(1, "2.Prodaja");
        jTabbedPane1.setComponentAt(1, pst.getPoruka());
        jTabbedPane1.setSelectedIndex(1);
        query = "SELECT " +
"godina            as \"God\"," +
"kupac             as \"Kupac\"," +
"datum_prodaje     as \"DatProd\"," +
"racun             as \"Račun\"," +
"barkoda           as \"BarKod\"," +
"sifra             as \"Šifra\"," +
"kolicina          as \"Količina\"," +
"stopa             as \"Stopa\"," +
"vrednost          as \"Vrednost\"," +
"valuta            as \"Valuta\"," +
"akcija            as \"Akcija\" " +
"FROM prodaja_mesec_txt("+vo.getSubjektiId()+",'"+vo.getPrviDatum()+"','"+vo.getDrugiDatum()+"') ORDER BY kupac";


        // Sized to the 11 columns of this query, God through Akcija.
        Boolean[] zbir = new Boolean[11];

        for (int i = 0; i < zbir.length; i++) {
            zbir[i] = false;
        }

        String[] razlika = new String[11];

        for (int i = 0; i < razlika.length; i++) {
            razlika[i] = "";
        }

        zaglavlje = "Prodaja: " + vo.getKratakNaziv() + "\nDatum: " + vo.getPrviDatum();

        int[] pozicijaPkey = {99};

        String[] klasaDetalj = {""};


        String xslFile = "";

        String jasperFile = "";

        iztTabela = new IzvestajiTabela(query, zaglavlje, MesecnoSlanjeFrame.class, this, zbir,
                razlika, pozicijaPkey, klasaDetalj,
                jasperFile, xslFile);


        jTabbedPane1.setComponentAt(1, iztTabela);
        pst.zaustaviTimer();
        StatusDisplayer.getDefault().setStatusText("Završeno kreiranje klase za tabelu");
    }

    /**
     * Reads the text file line by line, counts the lines and adds up the whole number found
     * between character indexes prvi and drugi of each line, then writes a one-line control file
     * with the same name and a .cek extension. Each line must reach index drugi and hold a number
     * there once trimmed; otherwise substring or parseInt throws an unchecked exception that is
     * not caught here. Called with 5 and 19, the field is characters 5 through 18, 14 wide.
     */
    private void napraviCekFile(String file_name, int prvi, int drugi) {

        FileInputStream fstream = null;
        try {
            Integer count = 0;
            // sum is an Integer, so a total above 2,147,483,647 wraps around to a negative value.
            Integer sum = 0;

            fstream = new FileInputStream(file_name);
// Get the object of DataInputStream
            DataInputStream in = new DataInputStream(fstream);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String strLine;

//Read File Line By Line
            while((strLine = br.readLine()) != null) {
                count++;
                String poreskaTarifa = strLine.substring(prvi, drugi).trim();
                // parseInt accepts a leading sign, so a negative field lowers the sum.
                int ptUint = Integer.parseInt(poreskaTarifa);
                sum+=ptUint;
            }
            in.close();
            // The control file name is cut at the last dot, so a dot in a folder name is kept. For
            // example, C:\out\A1_0324_03.txt becomes C:\out\A1_0324_03.cek, which is the name
            // upakujFajlove expects.
            int pozicija = file_name.lastIndexOf(".");
            String file_name_pomocni = file_name.substring(0, pozicija);
            String file_name_new = file_name_pomocni.concat(".cek");

            File file = new File(file_name_new);
            // createNewFile only makes an empty file when none exists; FileWriter then truncates
            // it, so an older .cek is overwritten.
            file.createNewFile();
            FileWriter fstreamo = new FileWriter(file_name_new);
            BufferedWriter out = new BufferedWriter(fstreamo);
            String brojLinijaStr = count.toString();
            // The count is padded to 10 digits and the sum to 20, separated by one space; for
            // example, three lines with fields 10, 20 and 18 give 0000000003 00000000000000000048.
            String prvaKolona = String.format("%010d", count);
            String zbirPt = sum.toString();
            String drugaKolona = String.format("%020d", sum);
            out.write(prvaKolona + " " + drugaKolona);
            // Only this close flushes the buffered text to the file.
            out.close();
            System.out.println("Fajl kreiran uspesno.");
        } catch(IOException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            // The input stream is closed here as well, so it is released even when reading fails
            // part way; on success it was already closed through its DataInputStream wrapper.
            try {
                if (fstream != null) {
                    fstream.close();
                }
            } catch(IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * Shows a running mm:ss clock, asks for a save path with a default name, exports the single
     * ceo_red column of nabavka_mesec_txt for the form's subject and dates into it, then writes
     * the matching .cek file. Cancelling the dialog only stops the clock.
     */
    public void snimiTxtFileNabavka() {

        // Two minimum integer digits make the clock read 01:05 rather than 1:5.
        final NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumIntegerDigits(2);

        final long start = System.currentTimeMillis();
        // The clock label turns red in Tahoma 12 while the work runs; these settings stay in place
        // afterwards.
        vreme.setForeground(Color.red);
        vreme.setFont(new Font("Tahoma", Font.PLAIN, 12));
        // A Swing Timer fires on the event thread every second, the first time at once; for
        // example, 75,300 ms elapsed gives 75300/60000 = 1 minute and 15300/1000 = 15 seconds,
        // shown as 01:15.
        Timer tim = new Timer(1000, new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                long temp = System.currentTimeMillis();
                int minutes = (int) ((temp - start) / (1000 * 60));
                int seconds = (int) (((temp - start) % (1000 * 60)) / 1000);

                vreme.setText(format.format(minutes) + ":" + format.format(seconds));
            }
        });
        tim.setInitialDelay(0);
        tim.start();


        MesecnoSlanjeZaglavljeVO vo = (MesecnoSlanjeZaglavljeVO) formDnevnoSlanje.getVOModel().getValueObject();
        // Same function and arguments as the display query, but only the ceo_red column and no
        // ORDER BY, so the file holds the rows in the order the function returns them.
        String query = "SELECT ceo_red FROM nabavka_mesec_txt(" + vo.getSubjektiId() + ",'" + vo.getPrviDatum() + "','" + vo.getDrugiDatum() + "')";
        File file = null;

        // A new chooser wrapper is built for each export; its selection is cleared and then preset
        // with the default name.
        SnimiFajlTxt sftxt = new SnimiFajlTxt(null, true);

        sftxt.getIzbor().setApproveButtonText("Sačuvaj");
        sftxt.getIzbor().setSelectedFile(null);

        // The default name comes from the first date's month and two-digit year; MONTH counts from
        // 0, hence the +1. For sifraVeza A1 and a date in March 2024, mesec is 03, godina is 24
        // and the name is A1_0324_03.txt.
        Calendar prvo = Calendar.getInstance();
        prvo.setTime(vo.getPrviDatum());

        String dan = String.valueOf(prvo.get(Calendar.DAY_OF_MONTH));
        if(dan.length() < 2) {
            dan = "0" + dan;
        }
        String mesec = String.valueOf(prvo.get(Calendar.MONTH) + 1);
        if(mesec.length() < 2) {
            mesec = "0" + mesec;
        }

        String godina = String.valueOf(prvo.get(Calendar.YEAR));
        // substring(2) drops the first two digits of the year, so 2024 becomes 24.
        godina = godina.substring(2);

        // upakujFajlove rebuilds this exact name and looks for it in the zip's folder, so the two
        // must change together.
        String defFajl = vo.getSifraVeza() + "_" + mesec + godina + "_03" + ".txt";

        sftxt.getIzbor().setSelectedFile(new File(defFajl));

        // With a null parent the dialog is modal on its own and blocks this worker thread until
        // the user answers.
        int respfil = sftxt.getIzbor().showSaveDialog(null);
        if(respfil == JFileChooser.APPROVE_OPTION) {
            if(sftxt.getIzbor().getSelectedFile() != null) {
                String imeFajla = sftxt.getIzbor().getSelectedFile().getPath();
                // Normalises the chosen name: a path containing .txt is cut just after its first
                // .txt (x.txt.bak becomes x.txt), a name with no dot gets .txt added (x becomes
                // x.txt), and any other extension is kept as typed (x.csv stays x.csv).
                int tackaTxt = imeFajla.indexOf(".txt");
                int tacka = sftxt.getIzbor().getSelectedFile().getName().indexOf(".");

                if(tackaTxt > 0) {
                    imeFajla = imeFajla.substring(0, tackaTxt).concat(".txt");
                } else if(tacka == -1) {
                    imeFajla = imeFajla.concat(".txt");
                }

                file = new File(imeFajla);
            }

            UpitTxtExporter exp = new UpitTxtExporter();
            // file stays null when the chooser returned no file, and then nothing is exported.
            if(file != null) {
                try {
                    // The .cek file is made only after the export succeeds and the message has
                    // been closed, since it reads the exported file back; an IOException skips
                    // both.
                    exp.exportTable(conn, query, file,  "");

                    OptionPane.showMessageDialog(this,
                            "Završen prenos u TXT:\n" + file.getPath(),
                            "Ais-Pmm poruka za vas",
                            JOptionPane.INFORMATION_MESSAGE);
                    //napravi poseban fajl sa kontrolnim podacima
                    napraviCekFile(file.getPath(), 5, 19);
                } catch(IOException ex) {
                    Logger.getLogger(MesecnoSlanjeFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            // The clock is stopped in both branches, but only after the export and the .cek step
            // have finished, so it shows how long they took.
            tim.stop();
        } else {
            tim.stop();
        }
    }

    /**
     * Mirror of snimiTxtFileNabavka for prodaja_mesec_txt: the default name ends in _04 instead of
     * _03, and the .cek sum uses the same 5-to-19 field.
     */
    public void snimiTxtFileProdaja() {

        final NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumIntegerDigits(2);

        final long start = System.currentTimeMillis();
        vreme.setForeground(Color.red);
        vreme.setFont(new Font("Tahoma", Font.PLAIN, 12));
        Timer tim = new Timer(1000, new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                long temp = System.currentTimeMillis();
                int minutes = (int) ((temp - start) / (1000 * 60));
                int seconds = (int) (((temp - start) % (1000 * 60)) / 1000);

                vreme.setText(format.format(minutes) + ":" + format.format(seconds));
            }
        });
        tim.setInitialDelay(0);
        tim.start();


        MesecnoSlanjeZaglavljeVO vo = (MesecnoSlanjeZaglavljeVO) formDnevnoSlanje.getVOModel().getValueObject();
        String query = "SELECT ceo_red FROM prodaja_mesec_txt(" + vo.getSubjektiId() + ",'" + vo.getPrviDatum() + "','" + vo.getDrugiDatum() + "')";
        File file = null;

        SnimiFajlTxt sftxt = new SnimiFajlTxt(null, true);

        sftxt.getIzbor().setApproveButtonText("Sačuvaj");
        sftxt.getIzbor().setSelectedFile(null);

        Calendar prvo = Calendar.getInstance();
        prvo.setTime(vo.getPrviDatum());

        String dan = String.valueOf(prvo.get(Calendar.DAY_OF_MONTH));
        if(dan.length() < 2) {
            dan = "0" + dan;
        }
        String mesec = String.valueOf(prvo.get(Calendar.MONTH) + 1);
        if(mesec.length() < 2) {
            mesec = "0" + mesec;
        }

        String godina = String.valueOf(prvo.get(Calendar.YEAR));
        godina = godina.substring(2);

        // Must match prodajaFajl in upakujFajlove, which looks for this file next to the zip.
        String defFajl = vo.getSifraVeza() + "_" + mesec + godina + "_04" + ".txt";

        sftxt.getIzbor().setSelectedFile(new File(defFajl));

        int respfil = sftxt.getIzbor().showSaveDialog(null);
        if(respfil == JFileChooser.APPROVE_OPTION) {
            if(sftxt.getIzbor().getSelectedFile() != null) {
                String imeFajla = sftxt.getIzbor().getSelectedFile().getPath();
                int tackaTxt = imeFajla.indexOf(".txt");
                int tacka = sftxt.getIzbor().getSelectedFile().getName().indexOf(".");

                if(tackaTxt > 0) {
                    imeFajla = imeFajla.substring(0, tackaTxt).concat(".txt");
                } else if(tacka == -1) {
                    imeFajla = imeFajla.concat(".txt");
                }

                file = new File(imeFajla);
            }

            UpitTxtExporter exp = new UpitTxtExporter();
            if(file != null) {
                try {
                    exp.exportTable(conn, query, file,  "");

                    OptionPane.showMessageDialog(this,
                            "Završen prenos u TXT:\n" + file.getPath(),
                            "Ais-Pmm poruka za vas",
                            JOptionPane.INFORMATION_MESSAGE);
                    //napravi poseban fajl sa kontrolnim podacima
                    napraviCekFile(file.getPath(), 5, 19);
                } catch(IOException ex) {
                    Logger.getLogger(MesecnoSlanjeFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            tim.stop();
        } else {
            tim.stop();
        }
    }

    /**
     * Prints with a white background and restores the previous one in finally, so a failed print
     * still leaves the panel's colour unchanged.
     */
    @Override
    public void print(Graphics g) {
        System.out.print("print");
        Color orig = this.getBackground();
        this.setBackground(Color.WHITE);

        try {
            super.print(g);
        } finally {
            this.setBackground(orig);
        }
    }

    /**
     * Asks for a zip path (default sifraVeza_MMYY.zip), then writes the two .txt and two .cek
     * files into it, found by their default names in the zip's folder, as entries named by file
     * name only. If any of them is missing or unreadable, the partly written zip is closed and
     * deleted and an error message is shown.
     */
    public void upakujFajlove() {

        final NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumIntegerDigits(2);

        final long start = System.currentTimeMillis();
        vreme.setForeground(Color.red);
        vreme.setFont(new Font("Tahoma", Font.PLAIN, 12));
        Timer tim = new Timer(1000, new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                long temp = System.currentTimeMillis();
                int minutes = (int) ((temp - start) / (1000 * 60));
                int seconds = (int) (((temp - start) % (1000 * 60)) / 1000);

                vreme.setText(format.format(minutes) + ":" + format.format(seconds));
            }
        });
        tim.setInitialDelay(0);
        tim.start();

        MesecnoSlanjeZaglavljeVO vo = (MesecnoSlanjeZaglavljeVO) formDnevnoSlanje.getVOModel().getValueObject();
        File file = null;
        SnimiFajlZip sfzip = new SnimiFajlZip(null, true);

        sfzip.getIzbor().setApproveButtonText("Sačuvaj");
        sfzip.getIzbor().setSelectedFile(null);

        Calendar prvo = Calendar.getInstance();
        prvo.setTime(vo.getPrviDatum());

        String dan = String.valueOf(prvo.get(Calendar.DAY_OF_MONTH));
        if(dan.length() < 2) {
            dan = "0" + dan;
        }
        String mesec = String.valueOf(prvo.get(Calendar.MONTH) + 1);
        if(mesec.length() < 2) {
            mesec = "0" + mesec;
        }

        String godina = String.valueOf(prvo.get(Calendar.YEAR));
        godina = godina.substring(2);

        // Rebuilt exactly as the export methods build their defaults; for A1 in March 2024 these
        // are A1_0324_03.txt, A1_0324_03.cek, A1_0324_04.txt, A1_0324_04.cek and A1_0324.zip.
        String nbavkaFajl = vo.getSifraVeza() + "_" + mesec + godina + "_03" + ".txt";
        String nabavkaFajlCek = vo.getSifraVeza() + "_" + mesec + godina + "_03" + ".cek";
        String prodajaFajl = vo.getSifraVeza() + "_" + mesec + godina + "_04" + ".txt";
        String prodajaFajlCek = vo.getSifraVeza() + "_" + mesec + godina + "_04" + ".cek";
        String zipFajl = vo.getSifraVeza() + "_" + mesec + godina + ".zip";


        sfzip.getIzbor().setSelectedFile(new File(zipFajl));

        int respfil = sfzip.getIzbor().showSaveDialog(null);
        if(respfil == JFileChooser.APPROVE_OPTION) {
            if(sfzip.getIzbor().getSelectedFile() != null) {
                String imeFajla = sfzip.getIzbor().getSelectedFile().getPath();
                // Same normalisation as in the exports, with .zip in place of .txt.
                int tackaTxt = imeFajla.indexOf(".zip");
                int tacka = sfzip.getIzbor().getSelectedFile().getName().indexOf(".");

                if(tackaTxt > 0) {
                    imeFajla = imeFajla.substring(0, tackaTxt).concat(".zip");
                } else if(tacka == -1) {
                    imeFajla = imeFajla.concat(".zip");
                }

                file = new File(imeFajla);
            }

            System.out.println(file.getParent());
            System.out.println(file.getPath());
            // The four source paths are joined to the zip's folder with a backslash, so they point
            // at the files the exports wrote there under their default names.
            String nbPath = file.getParent() + "\\" + nbavkaFajl;
            String nbcPath = file.getParent() + "\\" + nabavkaFajlCek;
            String psPath = file.getParent() + "\\" + prodajaFajl;
            String pscPath = file.getParent() + "\\" + prodajaFajlCek;


            // Entries are written in this order: nabavka text, its .cek, prodaja text, its .cek.
            String[] filenames = new String[]{nbPath, nbcPath, psPath, pscPath};
            // One 1 KB buffer is reused for every file.
            byte[] buf = new byte[1024];
            ZipOutputStream out = null;
            try {
                // Create the ZIP file
                out = new ZipOutputStream(new FileOutputStream(file));

                // Compress the files
                for(int i = 0; i < filenames.length; i++) {
                    // A missing source file throws FileNotFoundException, an IOException, which
                    // the catch below handles.
                    FileInputStream in = new FileInputStream(filenames[i]);
                    // Add ZIP entry to output stream.
                    out.putNextEntry(new ZipEntry(rmPath(filenames[i])));
                    // Transfer bytes from the file to the ZIP file
                    int len;
                    // read returns -1 at end of file, which ends the loop; each chunk is copied
                    // with its real length, so a short last read adds no stale bytes.
                    while((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                    // Complete the entry
                    out.closeEntry();
                    in.close();
                }

                // Closing writes the zip's central directory; the file is not a complete archive
                // before this.
                out.close();

                OptionPane.showMessageDialog(this,
                        "Pakovanje završeno:\n" + zipFajl,
                        "Ais-Pmm poruka za vas",
                        JOptionPane.INFORMATION_MESSAGE);

                System.out.println("Fajlovi su uspesno kompresovani");
                tim.stop();
            } catch(IOException e) {
                Logger.getLogger(MesecnoSlanjeFrame.class.getName()).log(Level.SEVERE, null, e);
                // On failure the stream is closed first so the file can then be deleted, and the
                // partial zip is removed so no incomplete archive is left behind.
                if(out != null) {
                    try {
                        out.close();
                    } catch(IOException ex) {
                        Logger.getLogger(MesecnoSlanjeFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    file.delete();
                }
                OptionPane.showMessageDialog(this,
                        "Greška pri pakovanju:\n" + e.getMessage(),
                        "Ais-Pmm poruka za vas",
                        JOptionPane.ERROR_MESSAGE);
            }
            // The clock is stopped here for both outcomes of the packing.
            tim.stop();
        } else {
            tim.stop();
        }
    }

    /**
     * Returns the part after the last File.separatorChar, or the whole string when there is none;
     * on Windows, C:\out\A1_0324_03.txt gives A1_0324_03.txt, so zip entries carry no folder.
     */
    private String rmPath(String fName) {
        int pos = fName.lastIndexOf(File.separatorChar);

        if(pos > -1) {
            fName = fName.substring(pos + 1);
        }

        return fName;
    }
}
