/*
 * Shows a Swing panel where the user picks a subject, one of its objects and a document type from
 * three chained combo boxes, plus two choice lists and a dd.MM.yy date range, then runs one of
 * four actions. Three actions build a SELECT over a database function and hand it, with a title
 * and per-column flags, to IzvestajiTabela, shown as the only tab. The fourth fills a
 * JasperReports template with the same choices. Each combo index maps to a database id through a
 * parallel ArrayList, and guard flags stop the cascade from reloading while lists are rebuilt.
 */
package org.alrorex.roba;

import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.ProgressMonitor;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.view.JRViewer;

import org.alrorex.api.Konekcija;
import org.alrorex.api.KontrolaDatuma;
import org.alrorex.api.ParametriNadzor;
import org.alrorex.api.PogledStampaJasper;
import org.alrorex.api.RetreiveFileStream;
import org.alrorex.api.WaitDialog;
import org.alrorex.sifarnici.SifarniciJDialog;
import org.alrorex.tabele.IzvestajiDetalj;
import org.alrorex.tabele.IzvestajiTabela;
import org.openide.util.Exceptions;

public class MpKepuKnjiga extends JPanel {
    IzvestajiTabela iztTabela;
    IzvestajiTabela iztTabelaKartica;
    IzvestajiDetalj iztDetalj;
    /**
     * Title text of the last table built; prikaziDetalj reuses it, so a detail tab carries the
     * header of whichever table method ran most recently.
     */
    private String zaglavlje;
    /**
     * Listener guards for the subject and object combos: while 0, the two item handlers ignore
     * events, because removeAllItems and addItem during a reload fire item events that would
     * otherwise start a nested reload against half-filled id lists.
     */
    private int selectujSubjekt = 0;
    private int selectujObjekt = 0;
    /**
     * Database ids of the current subject and object, refreshed by napuniSubjekte and the two
     * combo handlers before the dependent lists are reloaded.
     */
    private int izabranSubjekt = 0;
    private int izabranObjekt = 0;
    private String upitDetalj;
    private String upitKartica;
    /**
     * Key of the row whose detail is shown; written only by setPrimKey and read by getUpitDetalj
     * and prikaziDetalj.
     */
    private int primKeyDetalj;
    private int objektId;
    private int vrstaDokumentaId;
    public Rectangle bounds;
    private String pocetniDatum;
    private String krajnjiDatum;
    /**
     * Each list runs parallel to one combo box: index i of jComboBox1, jComboBox6 or jComboBox7
     * maps to the id at index i of idSubjekt, idObjekt or idVrstaDokumenta. Both sides are cleared
     * and appended together, so a lookup by getSelectedIndex holds only while that pairing holds.
     */
    private ArrayList<Integer> idSubjekt = new ArrayList();
    private ArrayList<Integer> idObjekt = new ArrayList();
    private ArrayList<Integer> idVrstaDokumenta = new ArrayList();
    private ArrayList<Integer> idArtikal = new ArrayList();
    /**
     * Two digits each for day, month and year with dots between, eight characters in all, which
     * fits the ##.##.## mask built in jBinit exactly.
     */
    private SimpleDateFormat SDF = new SimpleDateFormat("dd.MM.yy");
    ProgressMonitor pbar;
    JPanel jpl = new JPanel();

    static int counter = 0;
    private Date prvidatum;
    private Date drugidatum;
    SifarniciJDialog sjd = new SifarniciJDialog(null, true);
    private int primKeyArtikal;
    
    public MpKepuKnjiga() {
        jBinit();
    }

    /**
     * Widgets come first because the date fields and combos set up below are created by
     * initComponents; napuniSubjekte runs last so the cascading lists load only after every widget
     * exists.
     */
    private void jBinit() {
        pbar = new ProgressMonitor(null, "Otvaranje Tabele", "Inicijalizacija . . .", 0, 100);
        Set forwardKeys = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);
        Set newForwardKeys = new HashSet(forwardKeys);
        // Enter is added to a copy of the panel's forward traversal keys, so Enter moves focus
        // like Tab while Tab keeps working.
        newForwardKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, newForwardKeys);

        initComponents();
        // Initial range comes from ParametriNadzor and is formatted with SDF into the text each
        // date field starts with.
        Date prviDatum = ParametriNadzor.uzmiPocetniDatum();
        Date zadnjiDatum = ParametriNadzor.uzmiKrajnjiDatum();
        
        String datePoc = SDF.format(prviDatum);
        String dateKra = SDF.format(zadnjiDatum);


        MaskFormatter mf1 = null;
        MaskFormatter mf2 = null;

        try {
            // Each mask fixes the two dots and takes digits in the other six positions; '_' marks
            // unfilled positions and overwrite mode replaces characters in place. Separate
            // instances are built because a formatter is installed into one field at a time. A
            // ParseException here is only logged.
            mf1 = new MaskFormatter("##.##.##");
            mf1.setPlaceholderCharacter('_');
            mf1.setOverwriteMode(true);

            mf2 = new MaskFormatter("##.##.##");
            mf2.setPlaceholderCharacter('_');
            mf2.setOverwriteMode(true);

        } catch (ParseException ex) {
            Logger.getLogger(MpKepuKnjiga.class.getName()).log(Level.SEVERE, null, ex);
        }

        DefaultFormatterFactory dfcp1 = new DefaultFormatterFactory(mf1);
        jFormattedTextField1.setFormatterFactory(dfcp1);
        // Text is set after the factory is installed, so the eight-character date fills the mask;
        // selectAll marks the whole text so typing replaces it.
        jFormattedTextField1.setText(datePoc);
        jFormattedTextField1.selectAll();
        // Each field gets its own KontrolaDatuma, which Swing consults as an InputVerifier before
        // focus may leave the field.
        jFormattedTextField1.setInputVerifier(new KontrolaDatuma());

        DefaultFormatterFactory dfcp2 = new DefaultFormatterFactory(mf2);
        jFormattedTextField2.setFormatterFactory(dfcp2);
        jFormattedTextField2.setText(dateKra);
        jFormattedTextField2.selectAll();
        jFormattedTextField2.setInputVerifier(new KontrolaDatuma());

        // The addItem order defines the indexes later sent as numbers: in jComboBox2 GOTOVINA is 0
        // and SVAPLACANJA is 1, in jComboBox3 IZVOD is 0 and DOKUMENT is 1. The queries and the
        // report receive these indexes, not the texts.
        jComboBox2.addItem(GOTOVINA);
        jComboBox2.addItem(SVAPLACANJA);

        jComboBox3.addItem(IZVOD);
        jComboBox3.addItem(DOKUMENT);

        napuniSubjekte();
    }

    /**
     * Display texts of the two choice combos; only their position in the combo reaches the queries
     * and the report.
     */
    private static final String GOTOVINA = "Gotovina";
    private static final String SVAPLACANJA = "Sva Plaćanja";
    private static final String DOKUMENT = "Dokument";
    private static final String IZVOD = "Izvod";


    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        jComboBox1 = new JComboBox();
        jComboBox6 = new JComboBox();
        jComboBox7 = new JComboBox();
        jFormattedTextField1 = new JFormattedTextField();
        jFormattedTextField2 = new JFormattedTextField();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jTabbedPane1 = new JTabbedPane();
        jComboBox2 = new JComboBox();
        jComboBox3 = new JComboBox();
        jButton3 = new JButton();
        jButton4 = new JButton();

        // The panel holds jPanel1 alone along the line axis, so jPanel1 takes the panel's space.
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

        // Only the subject and object combos get listeners; the document type, both choice combos
        // and the second date field are read only when a button is pressed.
        jComboBox1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        jComboBox6.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jComboBox6ItemStateChanged(evt);
            }
        });

        jFormattedTextField1.setHorizontalAlignment(SwingConstants.CENTER);
        // Only the first date field rewrites itself, on Enter and on focus loss, both times from
        // the date that KontrolaDatuma.getDatum returns.
        jFormattedTextField1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jFormatedTextField1actionPerformed(evt);
            }
        });
        jFormattedTextField1.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                jFormattedTextField1LostFocus(evt);
            }
        });

        jFormattedTextField2.setHorizontalAlignment(SwingConstants.CENTER);

        // Each button shows its digit beside a classpath icon and starts one action; zero margins
        // keep the four buttons compact in the top row.
        jButton1.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton1.setText("1");
        jButton1.setToolTipText("Tabela Dokumenta");
        jButton1.setMargin(new Insets(0, 0, 0, 0));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/Print.gif")));
        jButton2.setText("1");
        jButton2.setToolTipText("Štampani dokument");
        jButton2.setMargin(new Insets(0, 0, 0, 0));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                stampaLista(evt);
            }
        });

        jButton3.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton3.setText("2");
        jButton3.setToolTipText("<html>Kontrola Kepu<br>\nlager glavna knjiga</html>");
        jButton3.setMargin(new Insets(0, 0, 0, 0));
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jButton4.setIcon(new ImageIcon(getClass().getResource("/org/alrorex/roba/table2.gif")));
        jButton4.setText("3");
        jButton4.setToolTipText("<html>Kontrola duplih<br>\ndokumenata Kepu mp</html>");
        jButton4.setMargin(new Insets(0, 0, 0, 0));
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        // Horizontally the tabbed pane spans the full width; above it the left column stacks
        // jComboBox1 over jComboBox7, and the right column holds jComboBox6 with the four buttons
        // over the two choice combos and the two date fields. Every gap is zero.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 689, Short.MAX_VALUE)
                        .addGap(0, 0, 0))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jComboBox7, GroupLayout.Alignment.TRAILING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jComboBox1, GroupLayout.Alignment.TRAILING, 0, 273, Short.MAX_VALUE))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, 274, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jButton2)
                                .addGap(0, 0, 0)
                                .addComponent(jButton1)
                                .addGap(0, 0, 0)
                                .addComponent(jButton3)
                                .addGap(0, 0, 0)
                                .addComponent(jButton4))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jComboBox3, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jFormattedTextField1, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, 0)
                                .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap())))
        );
        // Vertically the first row has jComboBox1, jComboBox6 and buttons 2, 1 and 3, the second
        // row jComboBox7, the choice combos and the date fields, with jButton4 beside both; the
        // tabbed pane fills the height below, preferring 272 pixels.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jComboBox6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addComponent(jButton2)
                            .addComponent(jButton1)
                            .addComponent(jButton3))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jComboBox7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jComboBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jFormattedTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jFormattedTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(jButton4))
                .addGap(0, 0, 0)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 272, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        add(jPanel1);

    }

    /**
     * An SQLException is only logged; since napuniTabelu removes all tabs first, a failure can
     * leave the tab pane empty.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        try {
            napuniTabelu();
        } catch (SQLException ex) {
            Logger.getLogger(MpKepuKnjiga.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Sets the field's value to KontrolaDatuma.getDatum(), so the installed mask formatter renders
     * that date.
     */
    private void jFormatedTextField1actionPerformed(ActionEvent evt) {
        jFormattedTextField1.setValue(KontrolaDatuma.getDatum());
    }

    /**
     * Keeps the text in the eight-character dd.MM.yy form that the table queries embed as typed.
     */
    private void jFormattedTextField1LostFocus(FocusEvent evt) {
        String novidat = SDF.format(KontrolaDatuma.getDatum());
        jFormattedTextField1.setText(novidat);
    }

    /**
     * Parses both dates, looks up the place text of the selected subject and object, and fills the
     * MpKepuKnjiga.jrxml template with ids, combo indexes, dates and display names before showing
     * it in a JRViewer. The wait dialog is hidden in finally, so it closes after success and after
     * SQL or report errors alike.
     */
    private void stampaLista(java.awt.event.ActionEvent evt){
        try {
            WaitDialog.setPoruka("Pripremam Izvestaj");
            WaitDialog.showDialog();
            InputStream reportTemplate = RetreiveFileStream.getFileStream("report/templates/roba/MpKepuKnjiga.jrxml");
            DateFormat df = new SimpleDateFormat("dd.MM.yy");
            try {
                // With a yy pattern SimpleDateFormat places two-digit years within a window around
                // the current time. A parse error is only logged, and prvidatum and drugidatum
                // then keep their values from an earlier print, or stay null on the first.
                prvidatum = df.parse(jFormattedTextField1.getText());
                drugidatum = df.parse(jFormattedTextField2.getText());
            } catch (ParseException ex) {
                Logger.getLogger(KepuKnjiga.class.getName()).log(Level.SEVERE, null, ex);
            }

            // Mesto subjekta (opstina)
            String opstina = null;
            Statement stmt = Konekcija.uzmiKonekciju().createStatement();
            // The subject id is taken at the combo's selected index; with no matching row opstina
            // stays null and reaches the report as null.
            ResultSet rset = stmt.executeQuery("SELECT subjekti.mesto FROM subjekti WHERE subjekti.subjekti_id = " + idSubjekt.get(jComboBox1.getSelectedIndex()));
            if (rset.next()) {
                opstina = rset.getString(1);
            }
            rset.close();
            stmt.close();

            // Mesto objekta
            String mesto = null;
            Statement stmtm = Konekcija.uzmiKonekciju().createStatement();
            // Same lookup for the selected object's place, from objekti.
            ResultSet rsetm = stmtm.executeQuery("SELECT objekti.mesto FROM objekti WHERE objekti.objekti_id = " + idObjekt.get(jComboBox6.getSelectedIndex()));
            if (rsetm.next()) {
                mesto = rsetm.getString(1);
            }
            rsetm.close();
            stmtm.close();


            // Both are combo positions, for example prikaz 1 when SVAPLACANJA is chosen and
            // knjizeno 0 for IZVOD, as fixed by the addItem order in jBinit.
            int prikaz = jComboBox2.getSelectedIndex();
            int knjizeno = jComboBox3.getSelectedIndex();
            // JasperReports matches parameters by name, so these keys must equal the names the
            // template declares; the ids are Integer values from the parallel lists and the naziv
            // entries are the selected combo items.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("subjekt", idSubjekt.get(jComboBox1.getSelectedIndex()));
            params.put("opstina", opstina);
            params.put("prikaz", prikaz);
            params.put("knjizeno", knjizeno);
            params.put("objekt", idObjekt.get(jComboBox6.getSelectedIndex()));
            params.put("mesto", mesto);
            params.put("vrstadokumenta", idVrstaDokumenta.get(jComboBox7.getSelectedIndex()));
            params.put("prvidatum", prvidatum);
            params.put("drugidatum", drugidatum);
            params.put("subjektnaziv", jComboBox1.getSelectedItem());
            params.put("objektnaziv", jComboBox6.getSelectedItem());
            params.put("vrstadokumentanaziv", jComboBox7.getSelectedItem());

            // Fill the report using the database connection
            JasperReport jasperReport = JasperCompileManager.compileReport(reportTemplate);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, Konekcija.uzmiKonekciju());
            PogledStampaJasper psj = new PogledStampaJasper();
            psj.pogledStampa(new JRViewer(jasperPrint), "Štampa dokumenta...");
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        } catch (JRException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            WaitDialog.hideDialog();
        }
}

    
    /**
     * Acts only on the SELECTED half of a selection change and only once napuniSubjekte has armed
     * the guard. A new subject reloads its objects with the object guard off, re-arms it, selects
     * the first object and reloads document types for its id, which is 0 when the subject has no
     * objects.
     */
    private void jComboBox1ItemStateChanged(ItemEvent evt) {
        if (selectujSubjekt == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            WaitDialog.setPoruka("Promenjen Subjekt");
            WaitDialog.showDialog();
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            selectujObjekt = 0;
            napuniObjekte(izabranSubjekt);
            selectujObjekt = 1;
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            napuniVrstuDokumenta(izabranObjekt);
            WaitDialog.hideDialog();
        }
    }

    /**
     * A new object reloads only the document type list; the subject and the other filters stay as
     * chosen.
     */
    private void jComboBox6ItemStateChanged(ItemEvent evt) {
        if (selectujObjekt == 1 && evt.getStateChange() == ItemEvent.SELECTED) {
            WaitDialog.setPoruka("Promenjen Objekt");
            WaitDialog.showDialog();
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            napuniVrstuDokumenta(izabranObjekt);
            WaitDialog.hideDialog();
        }
    }

    /**
     * Check table; an SQLException is only logged.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        try {
            napuniTabelu1();
        } catch (SQLException ex) {
            Logger.getLogger(MpKepuKnjiga.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Table of doubled entries; an SQLException is only logged.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {
        try {
            napuniTabelu2();
        } catch (SQLException ex) {
            Logger.getLogger(MpKepuKnjiga.class.getName()).log(Level.SEVERE, null, ex);
        }
    }


    /**
     * Calls mp_kepu_knjiga_java with object id, document type id (0 for the Sva Dokumenta entry),
     * the two choice indexes and both date texts quoted as strings, ordered by date then document
     * type. The result replaces every tab, and objektId, vrstaDokumentaId and the date texts are
     * stored in fields.
     */
    public void napuniTabelu() throws SQLException{
        jTabbedPane1.removeAll();
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox7.getSelectedIndex());
        int prikaz = jComboBox2.getSelectedIndex();
        int knjizeno = jComboBox3.getSelectedIndex();
        // Dates are taken as text, not parsed, so the function receives the dd.MM.yy string
        // exactly as the field shows it.
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();
       String query = "SELECT o_trgovacka_id as \"Id\", o_redni_broj        as \"RedBr\"," +
                      "o_datum              as \"Datum\"," +
                      "o_vrstadokumenta_id  as \"VD\"," +
                      "o_naziv_vd           as \"NazivVD\"," +
                      "o_opis               as \"Opis\"," +
                      "o_zaduzenje          as \"Zaduženje\"," +
                      "o_razduzenje         as \"Razduženje\"," +
                      "o_uplata             as \"Uplata\"," +
                      "o_detalj             as \"D\" FROM mp_kepu_knjiga_java(" + objektId + "," +  vrstaDokumentaId + "," +
                                                                      prikaz + "," + knjizeno + ",'" + pocetniDatum + "','" + krajnjiDatum + "') ORDER BY o_datum,o_vrstadokumenta_id";
        // Entries line up with the ten selected columns by position: indexes 5 through 8, Opis,
        // Zaduženje, Razduženje and Uplata, are true and the rest false.
        Boolean[] zbir = {false, false, false, false, false, true, true, true, true, false};
        String[] razlika = {"", "", "", "", "", "", "", "", "", ""};
        // One line each for subject, object, document type and period; it becomes the table title
        // and stays in zaglavlje for a later detail.
        zaglavlje = "Kepu knjiga maloprodaja " + jComboBox1.getSelectedItem().toString() + "\n"
                + " Objekt: " + jComboBox6.getSelectedItem().toString() + "\n"
                + " Dokument: " + jComboBox7.getSelectedItem().toString() + "\n" +
                " Period: " + pocetniDatum + "-" + krajnjiDatum;
        WaitDialog.setPoruka("Formiram Tabelu");
        WaitDialog.showDialog();
        // Single-element arrays handed unchanged to IzvestajiTabela, with the same values in all
        // three table methods.
        int[] pozicijaPkey = new int[1];
        pozicijaPkey[0] = 99;
        String[] klasaDetalj = new String[1];
        klasaDetalj[0] = "";
        iztTabela = new IzvestajiTabela(query,zaglavlje,MpKepuKnjiga.class,this,zbir,razlika,pozicijaPkey,klasaDetalj);
        WaitDialog.hideDialog();
        // The table is built while the wait dialog is up, then added as the only tab, named after
        // the selected object.
        jTabbedPane1.addTab("Kepu knjiga Maloprodaja [" + jComboBox6.getSelectedItem().toString() + "]",iztTabela);
    }

    /**
     * First reads the zaliha column of objekti_konta for the selected object, then calls
     * kepu_knjiga_kontrola_mpc_java with subject id, object id, that value and both date texts.
     * With no objekti_konta row kontoId stays null and string concatenation embeds it as the text
     * 'null'.
     */
    public void napuniTabelu1() throws SQLException{
        jTabbedPane1.removeAll();
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        int subjektId = idSubjekt.get(jComboBox1.getSelectedIndex());
        vrstaDokumentaId = idVrstaDokumenta.get(jComboBox7.getSelectedIndex());
        int prikaz = jComboBox2.getSelectedIndex();
        int knjizeno = jComboBox3.getSelectedIndex();
        pocetniDatum = jFormattedTextField1.getText();
        krajnjiDatum = jFormattedTextField2.getText();


        String kontoId = null;
        // Uzmi zalihu  konto
        String upitKonto = "SELECT objekti_konta.zaliha FROM objekti_konta WHERE objekti_konta.objekti_id = " + objektId;
        Statement stmt = null;
        try {
            stmt = Konekcija.uzmiKonekciju().createStatement();
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        ResultSet rset = null;
        try {
            rset = stmt.executeQuery(upitKonto);
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }
        try {
            if (rset.next()) {
                kontoId = rset.getString(1);
            }
        } catch (SQLException ex) {
            Exceptions.printStackTrace(ex);
        }

        // Six columns from the check function, not ordered in SQL; the result replaces every tab.
        String query = "SELECT i_opis             as \"Opis\"," +
                      "i_id               as \"VD\"," +
                      "i_naziv_dokumenta  as \"Naziv dokumenta\"," +
                      "i_zaduzenje        as \"Zaduzenje\"," +
                      "i_razduzenje       as \"Razduzenje\"," +
                      "i_saldo            as \"Saldo\" FROM kepu_knjiga_kontrola_mpc_java("
                      + subjektId + "," + objektId + ",'" + kontoId + "','" + pocetniDatum + "','" + krajnjiDatum + "')";
        Boolean[] zbir = {false, false, false, false, false, false, false};
        String[] razlika = {"", "", "", "", "", "", ""};
        zaglavlje = "Kepu knjiga maloprodaja " + jComboBox1.getSelectedItem().toString() + "\n"
                + " Objekt: " + jComboBox6.getSelectedItem().toString() + "\n"
                + " Dokument: " + jComboBox7.getSelectedItem().toString() + "\n" +
                " Period: " + pocetniDatum + "-" + krajnjiDatum;
        WaitDialog.setPoruka("Formiram Tabelu");
        WaitDialog.showDialog();
        int[] pozicijaPkey = new int[1];
        pozicijaPkey[0] = 99;
        String[] klasaDetalj = new String[1];
        klasaDetalj[0] = "";
        iztTabela = new IzvestajiTabela(query,zaglavlje,MpKepuKnjiga.class,this,zbir,razlika,pozicijaPkey,klasaDetalj);
        WaitDialog.hideDialog();
        jTabbedPane1.addTab("Kontrola kepu, lager, gk [" + jComboBox6.getSelectedItem().toString() + "]",iztTabela);
    }

    /**
     * Calls kontrola_duplih_kepu_mpc with only the object id, so the subject, document type,
     * choice combos and dates do not change the rows; the title still names the subject.
     */
    public void napuniTabelu2() throws SQLException{
        jTabbedPane1.removeAll();
        objektId = idObjekt.get(jComboBox6.getSelectedIndex());
        String query = "SELECT i_kepu_id            as \"IdKepu\"," +
                "i_dokumenta_id       as \"IdDokument\"," +
                "i_vrstadokumenta_id  as \"VD\"," +
                "i_dokument_naziv     as \"Naziv dokumenta\"," +
                "i_opis               as \"Opis\"," +
                "i_zaduzenje          as \"Zaduzenje\"," +
                "i_razduzenje         as \"Razduzenje\"" +
                " FROM kontrola_duplih_kepu_mpc("
                + objektId + ")";
        // Seven columns, seven false flags.
        Boolean[] zbir = {false, false, false, false, false, false, false};
        String[] razlika = {"", "", "", "", "", "", ""};
        zaglavlje = "Kontrola duplih dokumenata " + jComboBox1.getSelectedItem().toString() + "\n"
                + " Objekt: " + jComboBox6.getSelectedItem().toString() + "\n";
        WaitDialog.setPoruka("Formiram Tabelu");
        WaitDialog.showDialog();
        int[] pozicijaPkey = new int[1];
        pozicijaPkey[0] = 99;
        String[] klasaDetalj = new String[1];
        klasaDetalj[0] = "";
        iztTabela = new IzvestajiTabela(query,zaglavlje,MpKepuKnjiga.class,this,zbir,razlika,pozicijaPkey,klasaDetalj);
        WaitDialog.hideDialog();
        jTabbedPane1.addTab("Kontrola duplih kepu [" + jComboBox6.getSelectedItem().toString() + "]",iztTabela);
    }

    
     /**
      * Loads subjects that have at least one row in dokumenta, ordered by kratak_naziv, then
      * cascades to the first subject's objects and the first object's document types. Guards stay
      * off while combos are filled and selected here, so no handler runs a second reload.
      */
     public void napuniSubjekte(){
        selectujSubjekt = 0;
        jComboBox1.removeAllItems();
        idSubjekt.clear();
        String upit = "SELECT subjekti.subjekti_id, subjekti.kratak_naziv as naziv, subjekti.subjekti_sifra as sifra, subjekti.mesto" +
                " FROM subjekti " +
                " WHERE subjekti.subjekti_id IN " +
                " (SELECT  DISTINCT dokumenta.subjekti_id FROM dokumenta)" +
                " ORDER BY naziv";
        try{
            WaitDialog.setPoruka("Subjekti");
            WaitDialog.showDialog();
            // Of the four selected columns only subjekti_id and naziv are read; each row appends
            // its id and its name together to keep the lists parallel.
            ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
            while (rest.next()) {
                idSubjekt.add(rest.getInt("subjekti_id"));
                jComboBox1.addItem(rest.getString("naziv"));
            }
            // With no subjects the combo is empty and setSelectedIndex(0) throws
            // IllegalArgumentException, caught below, leaving the subject combo empty and its
            // guard at 0.
            jComboBox1.setSelectedIndex(0);
            izabranSubjekt = idSubjekt.get(jComboBox1.getSelectedIndex());
            // Armed before the object reload; jComboBox1 is not changed again in this method, so
            // no subject event can follow.
            selectujSubjekt = 1;
            selectujObjekt = 0;
            napuniObjekte(izabranSubjekt);
            jComboBox6.setSelectedIndex(0);
            izabranObjekt = idObjekt.get(jComboBox6.getSelectedIndex());
            napuniVrstuDokumenta(izabranObjekt);
            // Armed last, after the explicit document type reload, so selecting the first object
            // above did not reach jComboBox6ItemStateChanged.
            selectujObjekt = 1;
        }catch (SQLException | IllegalArgumentException ex) {
            Logger.getLogger(MpKepuKnjiga.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            WaitDialog.hideDialog();
        }
     }

    /**
     * Lists objects that appear in knjige_trgovacka and belong, through their profitni_centri row,
     * to the given subject, ordered by name. Callers read index 0 right after, so an empty result
     * adds a placeholder with id 0. An SQLException is only logged and skips that placeholder.
     */
    public void napuniObjekte(int subjektId){
         jComboBox6.removeAllItems();
         idObjekt.clear();

         String upit = "SELECT objekti.objekti_id, objekti.naziv FROM objekti, profitni_centri WHERE objekti.objekti_id IN  (SELECT DISTINCT knjige_trgovacka.objekti_id FROM knjige_trgovacka )" +
                       " AND objekti.profitni_centri_id = profitni_centri.profitni_centri_id AND profitni_centri.subjekti_id = " + subjektId + " ORDER BY objekti.naziv";
         try{
             ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
             int imaslog = 0;
             while (rest.next()) {
                 idObjekt.add(rest.getInt("objekti_id"));
                 jComboBox6.addItem(rest.getString("naziv"));
                 imaslog = 1;
             }
             if (imaslog == 0){
                 idObjekt.add(0);
                 jComboBox6.addItem("Nema Objekata Maloprodaje");
             }
         }catch (SQLException ex) {
            Logger.getLogger(MpKepuKnjiga.class.getName()).log(Level.SEVERE, null, ex);
        }
     }

    /**
     * Index 0 is always Sva Dokumenta with id 0, added before the query, so the list holds at
     * least one entry even if the query fails. Later rows are document types booked for that
     * object, ordered by id.
     */
    public void napuniVrstuDokumenta(int objektId){
         idVrstaDokumenta.clear();
         jComboBox7.removeAllItems();
         idVrstaDokumenta.add(0);
         jComboBox7.addItem("Sva Dokumenta");
         String upit = "SELECT vrstadokumenta.vrstadokumenta_id, vrstadokumenta.naziv FROM vrstadokumenta WHERE vrstadokumenta.vrstadokumenta_id IN " +
                 " (SELECT DISTINCT knjige_trgovacka.vrstadokumenta_id FROM knjige_trgovacka WHERE knjige_trgovacka.objekti_id = " + objektId + " )" +
                 " ORDER BY vrstadokumenta_id";
         try{
             ResultSet rest = Konekcija.uzmiKonekciju().createStatement().executeQuery(upit);
             while (rest.next()) {
                 idVrstaDokumenta.add(rest.getInt("vrstadokumenta_id"));
                 // Shown as id, space and bracketed name, e.g. id 7 named Naziv appears as 7
                 // [Naziv].
                 jComboBox7.addItem(rest.getInt("vrstadokumenta_id") + " [".concat(rest.getString("naziv").concat("]")));
             }
         }catch (SQLException ex) {
            Logger.getLogger(MpKepuKnjiga.class.getName()).log(Level.SEVERE, null, ex);
        }
     }

    /**
     * Builds, stores in upitDetalj and returns the detail query; trgovacka_knjiga_detalj_java
     * receives the key from setPrimKey as its only argument.
     */
    public String getUpitDetalj(){
        upitDetalj = "SELECT o_trgovacka_id       as \"Id Trgovacka\"," +
                     "o_objekti_id         as \"Id Objekta\"," +
                     "o_dokumenta_id       as \"Id Dokumenta\"," +
                     "o_vrstadokumenta_id  as \"Id Vrste Dokumenta\"," +
                     "o_vd_naziv           as \"Naziv Dokumenta\"," +
                     "o_datum              as \"Datum Knjizenja\"," +
                     "o_opis               as \"Opis\"," +
                     "o_zaduzenje          as \"Zaduženje\"," +
                     "o_razduzenje         as \"Razduženje\"," +
                     "o_datumziro          as \"Datum Uplate na Tekući\"," +
                     "o_uplata             as \"Uplata Gotovine\" FROM trgovacka_knjiga_detalj_java(" + primKeyDetalj + ")";
        return upitDetalj;
    }

    /**
     * Must be called before prikaziDetalj, which reads this key for the query and the tab title.
     */
    public void setPrimKey(int primKey){
        primKeyDetalj = primKey;
    }

    /**
     * Builds IzvestajiDetalj from the detail query and the last title, drops any earlier detail
     * tab, adds the new one and selects it.
     */
    public void prikaziDetalj(){
        WaitDialog.setPoruka("Otvaram Detalj");
        WaitDialog.showDialog();
        iztDetalj = new IzvestajiDetalj(getUpitDetalj(),zaglavlje,MpKepuKnjiga.class,this);
        // Remove every tab after the first one
        int i = 1;
        // i stays 1: each remove shifts the next tab down to index 1 and lowers the count, so the
        // loop ends with only the first tab. That table tab must exist for the detail to land at
        // index 1, which is selected below.
        while (i < jTabbedPane1.getComponentCount()) {
            jTabbedPane1.remove(i);
        }
        jTabbedPane1.addTab("Detalj [" + primKeyDetalj + "]", iztDetalj);
        jTabbedPane1.setSelectedIndex(1);
        WaitDialog.hideDialog();
    }

    /**
     * jComboBox1 holds subjects, jComboBox6 objects, jComboBox7 document types, jComboBox2 and
     * jComboBox3 the two choice lists; jFormattedTextField1 and jFormattedTextField2 hold the
     * start and end dates.
     */
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JComboBox jComboBox1;
    private JComboBox jComboBox2;
    private JComboBox jComboBox3;
    private JComboBox jComboBox6;
    private JComboBox jComboBox7;
    private JFormattedTextField jFormattedTextField1;
    private JFormattedTextField jFormattedTextField2;
    private JPanel jPanel1;
    private JTabbedPane jTabbedPane1;

}
